package com.installshield.product.actions;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information of ExternalFiles; its properties are found by introspection.
 */
public class ExternalFilesBeanInfo extends SimpleBeanInfo {

    /**
     * Describes the bean class.
     * @return java.beans.BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor() {
	// Only the class is passed, so the descriptor has no customizer class.
	return new BeanDescriptor(ExternalFiles.class);
    }
}
