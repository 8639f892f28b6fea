/*
 * Static helpers for deployment code: they normalise path separators, work out the current
 * operating system from the os.name property, and check whether a host answers a ping. getInterp
 * turns the OS into a platform string, and goodPingToHost uses that same string to choose its ping
 * arguments. getInterpType maps the OS to one of the INTERP_ integer codes instead and caches the
 * result in a static field that all callers share.
 */
package com.syrerio.deploy.util;

import java.io.BufferedInputStream;
import java.io.File;

public class DeployUtil {
    private static final String CR = "(C) Copyright Example Vendor 2001.";
    private static final char BACKSLASH = '\\';
    private static final char FRONTSLASH = '/';
    public static final int INTERP_UNKNOWN = -1;
    public static final int INTERP_WINDOWS = 0;
    public static final int INTERP_AIX = 1;
    public static final int INTERP_SOLARIS = 2;
    public static final int INTERP_HP = 3;
    public static final int INTERP_LINUX = 4;
    /**
     * Shared cache for getInterpType; it stays INTERP_UNKNOWN until an OS name matches one of the
     * known platforms.
     */
    private static int interp = INTERP_UNKNOWN;
    
    /**
     * Turns every backslash and forward slash into the platform separator, so mixed input works on
     * any OS; for example "a\b/c" becomes "a/b/c" on Unix and "a\b\c" on Windows. A null path
     * gives null.
     */
    public static String fixPath(String path) {
        char fileSeparatorChar = File.separatorChar;
        String newPath = null;
        
        if (path != null) {
            newPath = path.replace(BACKSLASH, fileSeparatorChar);
            newPath = newPath.replace(FRONTSLASH, fileSeparatorChar);
        }
  
        return newPath;
    }    
    
    /**
     * Checks os.name by substring in a fixed order (AIX, HP-UX, Linux, Solaris or SunOS, Windows)
     * and returns the first match's platform string; for any other OS it returns the raw os.name.
     * The result is what goodPingToHost expects as its interp argument.
     */
    public static String getInterp() {

        String platform = null;
        String osName = System.getProperty("os.name");
        if (osName.indexOf("AIX") >= 0) {
            platform = "aix4-r1";
        } else {
            if ((osName.indexOf("HP-UX") >= 0)) {
                platform = "hpux10";
            } else {
                if (osName.indexOf("Linux") >= 0) {
                    platform = "linux-ix86";
                } else {
                    if ((osName.indexOf("Solaris") >= 0) || (osName.indexOf("SunOS") >= 0)){
                        platform = "solaris2";
                    } else {
                        if (osName.indexOf("Windows") >= 0) {
                            platform = "w32-ix86";
                        } else {
                            platform = osName;
                        }
                    }
                }
            }
        }
        return (platform);
    }
    
    
    /**
     * Works out the code only while the cache is still unknown. An OS that matches nothing leaves
     * it at INTERP_UNKNOWN, so os.name is checked again on each later call. "HP" is tested last,
     * so a name that also contains one of the earlier words maps to that earlier platform instead.
     */
    public static int getInterpType() {
      if(interp == INTERP_UNKNOWN) {
          String osName = System.getProperty("os.name");

          if(osName.indexOf("Windows") >= 0)
              interp = INTERP_WINDOWS;
          else if(osName.indexOf("AIX") >= 0)
              interp = INTERP_AIX;
          else if(osName.indexOf("Solaris") >= 0)
              interp = INTERP_SOLARIS;
          else if(osName.indexOf("SunOS") >= 0)
              interp = INTERP_SOLARIS;
          else if(osName.indexOf("Linux") >= 0)
              interp = INTERP_LINUX;
          else if(osName.indexOf("HP") >= 0)
              interp = INTERP_HP;
      }
      return interp;

    }
    
    /**
     * Needs interp to be one of getInterp's platform strings. Windows puts the host in the last
     * slot, Linux and AIX send one packet with "-c 1", and hpux10 puts the host before "-n 1". Any
     * other value leaves both argument slots empty. It returns true only when ping runs to
     * completion and exits with 0.
     */
    public static boolean goodPingToHost(String host, String interp){

	      String hostToPing = host;
	      boolean goodPing = true;
    	  Process progHandle = null;
    	  int exitCode = -1;
    	  Runtime program = Runtime.getRuntime();
	      String[] commandArray = new String[3];
	      commandArray[0] = "ping";
	      commandArray[1] = "";
	      commandArray[2] = "";

	      // Fill in slot containing hostname, depending on interp
	      if (interp.compareTo("w32-ix86") == 0){
	      	commandArray[2] = hostToPing;
	      }
	      if ((interp.compareTo("linux-ix86") == 0) || (interp.compareTo("aix4-r1") == 0)){
	      	commandArray[1] = "-c 1";
	      	commandArray[2] = hostToPing;
	      }
	      if (interp.compareTo("hpux10") == 0){
	      	commandArray[1] = hostToPing;
	      	commandArray[2] = "-n 1";
	      }

	      try{
	  	    progHandle = program.exec(commandArray);
	        BufferedInputStream inputPipe = new BufferedInputStream(progHandle.getInputStream());
	        int bytesRead = 0;
	        byte[] buf = new byte[256];
	        // Drain the ping output
	        while ((bytesRead = inputPipe.read(buf, 0, buf.length)) != -1) {
	        }
	        exitCode = progHandle.waitFor();
	        inputPipe.close();
	        progHandle.getErrorStream().close();
	        progHandle.getOutputStream().close();
	      } catch (Exception e){
	    	  e.printStackTrace();
	      }

          // Any nonzero exit code, or a ping that was not waited for to its end, is a failure.
          if (progHandle == null || exitCode != 0) {
             goodPing = false;
          }

	      return goodPing;
      }
}
