package com.syrerio.deploy.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * ProcessOutputReader is used for reading stdout and stderr from a process.
 * It is used in conjunction with <i>java.lang.Process</i>.
 */

public class ProcessOutputReader extends Thread {

    private InputStream          stream = null;
    private StringBuffer         buf    = null;

    public ProcessOutputReader(InputStream stream, StringBuffer buf) {
	this.stream = stream;
	this.buf = buf;
    }

    /**
     * Copies the stream one byte at a time into the shared buffer until end of stream, then closes
     * the stream.
     */
    public void run() {
	try {
	    int c;
	    while ((c = stream.read()) != -1) {
		// Each byte becomes one char, so multi-byte encodings are not decoded.
		buf.append((char)c);
	    }
	    stream.close();
	} catch (IOException e) {
	    // On a read error the thread ends quietly; the buffer keeps whatever was read before the
	    // error.
	    return;
	}
    }
}
