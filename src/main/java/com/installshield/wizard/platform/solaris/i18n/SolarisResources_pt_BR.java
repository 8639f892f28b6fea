/*
 * Supplies the Brazilian Portuguese text for Solaris installer messages as a ListResourceBundle,
 * so a lookup by key for the pt_BR locale returns these strings.
 */
package com.installshield.wizard.platform.solaris.i18n;

/** 
 * Contains translations of Solaris platform strings,
 * for ResourceBundle-based resources.  
 * 
 */
public class SolarisResources_pt_BR 
    extends java.util.ListResourceBundle
{

    /**
     * Hands the key/value table to ListResourceBundle, which reads it when the bundle first needs
     * its lookup data; each row pairs a message key with its translated text.
     */
    public java.lang.Object[][] getContents() {
	return contents;
    }

    /**
     * Each key may appear only once in this table, because ListResourceBundle rejects duplicate
     * keys when it builds its lookup map.
     */
    private final java.lang.Object[][] contents = {
	{ "solaris.ppk.misc.failed", "FALHA" },
	
	{ "solaris.ppk.misc.done", "CONCLU\u00cdDO" },

	{ "solaris.ppk.cde.reload.desktop.actions",
	  "Recarregando Ações de \u00c1rea de Trabalho de CDE" },

	{ "solaris.ppk.cde.reload.desktop.icons",
	  "Recarregando \u00cdcones de Aplicativos de \u00c1rea de Trabalho CDE" },

	{ "solaris.ppk.prodreg.committing", 
	  "Consolidando altera\u00e7\u00f5es no Registro do Produto Solaris" },

	{ "systemUtil.variableNameRequired", 
	  "Para atualizar ou recuperar um valor da vari\u00e1vel de ambiente, " +
	  "o nome da vari\u00e1vel deve ser especificado." },

	{ "solaris.ppk.solarispackage.installingpackage", 
	  "Instalando pacote "},

	{"solaris.ppk.solarispackage.extractingpackage", 
	 "Extraindo pacote"}

    };
	

}
