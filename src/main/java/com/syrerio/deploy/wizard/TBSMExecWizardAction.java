/*
 * Runs an external command as a wizard step, either a command string resolved at run time or an
 * executable packed into the installer at build time and extracted to a temporary file before
 * launch. build registers that executable as a resource, along with the classes and services
 * needed at run time. execute then either runs the process on the calling thread or starts this
 * object as a thread and polls until the launch has happened. When waiting, reader threads drain
 * the output and error streams while ProcessUpdate moves the progress percentage. The exit value
 * then sets returnValue and the error flag, and commandComplete is the state ProcessUpdate reads
 * to end its loop.
 */
package com.syrerio.deploy.wizard;

import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTProgressRenderer;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.deploy.util.BarProgressRenderer;
import com.syrerio.deploy.util.DeployUtil;
import com.syrerio.deploy.util.ProcessOutputReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TBSMExecWizardAction extends WizardAction implements Runnable {
	public static final String MSG_FILE = "com.syrerio.deploy.util.DeployBeanMsgs";
	/**
	 * Values taken by status: it is set to STARTED right after exec and to FINISHED only after a
	 * waited run completes.
	 */
	public final int NOT_STARTED = 0;
	public final int STARTED = 1;
	public final int FINISHED = 2;
	private String command = "";
	private String[] arguments = null;
	private int secsToComplete = 0;
	private boolean waitForCompletion = true;
	private boolean error = false;
	private ProcessStatus processStatus;
	private String description = "";
	private boolean bundleExecutable = false;
	/**
	 * Only assigned after a waited run, so it keeps its default when waitForCompletion is false or
	 * the launch fails.
	 */
	private transient int returnValue;
	private transient int status = NOT_STARTED;
	private RunnableWizardBeanState state = null;
	/**
	 * Volatile because the ProcessUpdate thread reads it while executeProcess sets it on another
	 * thread.
	 */
	private volatile boolean commandComplete = false;
	private BarProgressRenderer progress = null;

	public TBSMExecWizardAction() {
		arguments = new String[0];
		processStatus = new ProcessStatus();
	}

	/**
	 * Only a bundled executable adds a resource and fileService; productService and the listed
	 * classes are added in both modes.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			boolean allGood = true;
			if (bundleExecutable) {
				if (command.trim().length() == 0) {
					support.logEvent(this, "err", "Executable file name must be specified");
					allGood = false;
				} else {
					// A null result from resolution counts as a failure and skips packing the
					// file.
					command = resolveString(command, "command", support);
					if (command == null)
						allGood = false;
				}
				if (allGood) {
					File f = new File(command);
					if (!f.exists()) {
						support.logEvent(this, "err", "File not found " + command);
						// A missing file ends build here, before the required services and classes
						// below are registered.
						return;
					}
					// This key, bean id plus separator plus bare file name, must match the one
					// getProcessRuntimeLocation reads back.
					String resource = getBeanId() + File.separator + new File(FileUtils.normalizeFileName(command)).getName();
					support.putResource(command, resource);
					support.putRequiredService("fileService");
				}
			}
			support.putRequiredService("productService");
			support.putClass(this.getClass().getName());
			support.putClass(ProcessStatus.class.getName());
			support.putClass(ProcessUpdate.class.getName());
			support.putClass("com.syrerio.deploy.util.ProcessOutputReader");
			support.putClass(BarProgressRenderer.class.getName());
			support.putClass(DeployUtil.class.getName());
		} catch (Exception e) {
			support.logEvent(this, "err", "Unable to build " + getClass().getName());
		}
	}

	/**
	 * Creates the bar renderer once, only when the requested class can accept an
	 * AWTProgressRenderer; for other requests it returns whatever exists, which is null until an
	 * AWT request.
	 */
	public ProgressRenderer getProgressRendererImpl(Class c) {
		if (progress == null && c.isAssignableFrom(AWTProgressRenderer.class))
			progress = new BarProgressRenderer();
		return progress;
	}

	public void execute(WizardBeanEvent evt) {
		// progress is created only by getProgressRendererImpl for an AWT renderer; any other UI
		// runs without it.
		if (progress != null)
			progress.startProgress();
		Thread t;
		state = getState();
		state.setPercentComplete(0);
		state.setTitle("TBSM Exec Action");
		// Names arguments[0] in the message, or the command itself when there are no arguments.
		description = LocalizedStringResolver.resolve(MSG_FILE, "EXECUTING_SCRIPT", new String[] {
			arguments.length > 0 ? arguments[0] : command
		});
		state.setStatusDescription(resolveString(description));
		// Reset so getStatus does not report a previous run while this one starts.
		status = NOT_STARTED;
		// Without waiting, the process runs on a new thread and this loop polls every 300 ms until
		// it has been launched, or until that thread has ended without launching it.
		if (!waitForCompletion) {
			t = new Thread(this);
			t.setPriority(Thread.NORM_PRIORITY);
			t.start();
			do {
				// The isAlive check ends the wait when executeProcess failed and caught its
				// exception without ever marking the process as started.
				if (processStatus.getProcessStarted() || !t.isAlive())
					break;
				try {
					Thread.sleep(300L);
				} catch (InterruptedException e) { }
			} while (true);
		} else {
			executeProcess();
		}
	}

	private void executeProcess() {
		try {
			// Slot 0 holds the program and the rest the resolved arguments, e.g. arguments {"-f",
			// "x"} gives a three-element array.
			String cmdAr[] = new String[arguments.length + 1];
			if (bundleExecutable)
				cmdAr[0] = getProcessRuntimeLocation();
			else
				cmdAr[0] = resolveString(command);
			logEvent(this, "dbg", "Running " + command + " with these arguments:");
			for (int i = 1; i < cmdAr.length; i++) {
				cmdAr[i] = resolveString(arguments[i - 1]);
				// The test is on the unresolved argument text: any argument containing "passwd"
				// has its resolved value masked in the log.
				if (arguments[i - 1].indexOf("passwd") < 0)
					logEvent(this, "dbg", "Arg[" + (i - 1) + "] = " + arguments[i - 1] + " = " + cmdAr[i]);
				else
					logEvent(this, "dbg", "Arg[" + (i - 1) + "] = " + arguments[i - 1] + " = " + "********");
			}
			// The array form passes each argument as given, with no shell parsing of the joined
			// string.
			Process cmdProcess = Runtime.getRuntime().exec(cmdAr);
			status = STARTED;
			try {
				// The started flag is set half a second after exec returns, so execute's polling
				// loop returns no sooner than that.
				Thread.sleep(500L);
			} catch (InterruptedException e) { }
			if (processStatus != null)
				processStatus.setProcessStarted();
			// Without waiting, the streams are never read here and status stays STARTED.
			if (waitForCompletion) {
				StringBuffer stdOutBuffer = new StringBuffer();
				StringBuffer errOutBuffer = new StringBuffer();
				Thread readOutProcess = new ProcessOutputReader(cmdProcess.getInputStream(), stdOutBuffer);
				Thread readErrProcess = new ProcessOutputReader(cmdProcess.getErrorStream(), errOutBuffer);
				Thread progressUpdate = new ProcessUpdate(this, state, secsToComplete);
				logEvent(this, "dbg", "Starting Buffer Readers");
				readOutProcess.start();
				readErrProcess.start();
				progressUpdate.start();
				logEvent(this, "dbg", "Waiting for the process to terminate");
				cmdProcess.waitFor();
				logEvent(this, "dbg", "Process Done, Joining Reader Threads to Main Thread");
				// Set before the joins so ProcessUpdate jumps to 100 and exits; without it the
				// progress join would wait for the full step count.
				commandComplete = true;
				readOutProcess.join();
				readErrProcess.join();
				progressUpdate.join();
				logEvent(this, "dbg", "All Threads done Reading");
				logEvent(this, "dbg", "ERROR BUFFER: " + errOutBuffer.toString());
				logEvent(this, "dbg", "STDOUT BUFFER: " + stdOutBuffer.toString());
				// Read only after waitFor, so the process has ended and exitValue does not throw.
				returnValue = cmdProcess.exitValue();
				logEvent(this, "dbg", "RETURN VALUE: " + returnValue);
				if (returnValue != 0)
					error = true;
				status = FINISHED;
			}
		} catch (Exception e) {
			// Any failure, including exec or extraction errors, only logs and sets error; status
			// keeps its last value.
			logEvent(this, "err", e);
			error = true;
		}
	}

	/**
	 * Copies the resource packed by build into a temporary file, marks it executable through
	 * fileService and returns that path; an IOException becomes a ServiceException with code 315.
	 */
	private String getProcessRuntimeLocation() throws ServiceException {
		String useName = null;
		String cmdFromResource = FileUtils.normalizeFileName(command);
		String cmdName = (new File(cmdFromResource)).getName();
		try {
			InputStream mediaSource = getResource(getBeanId() + File.separator + cmdName);
			useName = FileUtils.createTempFile(mediaSource, FileUtils.getName(cmdName));
			FileService fs = (FileService)getServices().getService("fileService");
			fs.setFileExecutable(useName);
		} catch (IOException ioe) {
			throw new ServiceException(315, "cannot extract executable " + cmdName + ": " + ioe);
		}
		return useName;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String[] getArguments() {
		return arguments;
	}

	public void setArguments(String[] arguments) {
		this.arguments = arguments;
	}

	public int getSecsToComplete() {
		return secsToComplete;
	}

	public void setSecsToComplete(int secsToComplete) {
		this.secsToComplete = secsToComplete;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public boolean isWaitForCompletion() {
		return waitForCompletion;
	}

	public void setWaitForCompletion(boolean waitForCompletion) {
		this.waitForCompletion = waitForCompletion;
	}

	public void setDescription(String descr) {
		description = descr;
	}

	public String getDescription() {
		return description;
	}

	public boolean isBundleExecutable() {
		return bundleExecutable;
	}

	public void setBundleExecutable(boolean istrue) {
		bundleExecutable = istrue;
	}

	public int getReturnValue() {
		return returnValue;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Entry point for the thread execute starts when not waiting.
	 */
	public void run() {
		executeProcess();
	}

	/**
	 * Synchronized flag shared between the launching thread and execute's polling loop.
	 */
	class ProcessStatus {

		public synchronized void setProcessStarted() {
			processStarted = true;
		}

		public synchronized boolean getProcessStarted() {
			return processStarted;
		}

		boolean processStarted = false;
	}

	// Advances the progress bar one percent per step, spread over secsToComplete seconds,
	// and jumps to 100 once the process has finished.
	static class ProcessUpdate extends Thread {

		public void run() {
			// Sleep per one-percent step in milliseconds, so 100 steps span secsToComplete
			// seconds; e.g. 60 gives 600 ms per step, and 0 makes the bar run straight to 100.
			incr = secsToComplete * 10;
			while (percentComplete < 100)  {
				try {
					Thread.sleep(incr);
				} catch (InterruptedException e) { }
				if (action.commandComplete)
					percentComplete = 100;
				else
					percentComplete++;
				state.setPercentComplete(percentComplete);
			}
			// Keeps the thread alive one more second after reaching 100, which executeProcess's
			// join also waits out.
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) { }
		}

		RunnableWizardBeanState state;
		int incr = 0;
		int secsToComplete = 0;
		private final TBSMExecWizardAction action;
		int percentComplete = 0;

		public ProcessUpdate(TBSMExecWizardAction action, RunnableWizardBeanState state, int secsToComplete) {
			this.action = action;
			this.state = state;
			this.secsToComplete = secsToComplete;
		}
	}
}
