/*
 * Runs one HTTP request per execute call: the inner TaskSetup wraps this command in a GET, form or
 * JSON task, then the task is started on the url. The task reports back through the
 * CommandCallback methods, which store body or error text in result, set status and notify the
 * listener. On failure with an activity provider, a retry dialog may be shown first. The dialog,
 * client and trust manager are static, so every instance shares them.
 */
package com.calbeza.net.cmd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.calbeza.net.api.ActivityProvider;
import com.calbeza.net.api.ICommand;
import com.calbeza.net.api.ICommandListener;
import com.calbeza.net.cmd.okhttptask.FormRequestTask;
import com.calbeza.net.cmd.okhttptask.GetTask;
import com.calbeza.net.cmd.okhttptask.JsonRequestTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import strings.NetworkStrings;

public final class NetworkCommand implements ICommand, CommandCallback {
	

	private static final int RESPONSE_CODE_NO_CONTENT = 204;

	private NetworkingTask networkingTask;
	public static OkHttpClient client;

	/**
	 * Static, so a dialog still showing from any command makes promptUserForRetry report later
	 * failures instead of prompting.
	 */
	private static Dialog dialog;
	protected ICommandListener listener;
	/**
	 * setTrustManager, setTestTrustManager and staticSetTrustManager all overwrite this one field,
	 * and getTrustManager returns whichever value was set last.
	 */
	private static TrustManager trustManager;

	static {
		client = httpclient.HttpClientHolder.Companion.getOkHttpClient();
	}

	private static int MAX_RETRIES = 1;

	/**
	 * finishedFailure prompts only while this is at most MAX_RETRIES; promptUserForRetry raises it
	 * past MAX_RETRIES to stop further prompts.
	 */
	private int attempts = 0;

	private int requestTimeoutInterval;

	protected String result;
	
	private ActivityProvider activityProvider;

	private CommandStatus status;
	

	private Activity getActivity(){
		return (activityProvider == null) ? null :activityProvider.getActivity();
	}
		
	public NetworkCommand() {
	}
	
	public static void staticSetTrustManager(TrustManager trustManager){
		NetworkCommand.trustManager = trustManager;
	}

	

	/**
	 * cancels the running networking task
	 * @param mayInterruptAsyncTask whether the task should be forced to stop in mid run
	 * 
	 */
	@Override
	public void cancel(boolean mayInterruptAsyncTask) {
		// Each execute call replaces networkingTask, so this cancels only the latest task; before
		// any execute call it does nothing.
		if (networkingTask != null) {
			networkingTask.cancelTask(mayInterruptAsyncTask);		
		}
	}

	
	
	
	

	@Override
	public void setListener(ICommandListener listener) {
		this.listener = listener;

	}

	/**
	 * Sets up and executes a get task
	 * @param url url address request is being sent to
	 */
	@Override
	public void executeGet(String url) {
		// TaskSetup stores the new task in networkingTask, which the next line then starts.
		TaskSetup taskSetup = new TaskSetup();
		taskSetup.setupGETTask();
		networkingTask.executeTask(url);
	}

	/**
	 * Sets up and executes a post task
	 * @param url url address request is being sent to
	 */
	@Override
	public void execPost(String url, String rawData) {
		TaskSetup taskSetup = new TaskSetup();
		taskSetup.setupPOSTTask(rawData);
		networkingTask.executeTask(url);
	}

	/**
	 * Sets up and executes a JSON post task
	 * @param url url address request is being sent to
	 */
	@Override
	public void execPostJson(String url, String rawData) {
		TaskSetup taskSetup = new TaskSetup();
		taskSetup.setupPOSTJsonTask(rawData);
		networkingTask.executeTask(url);
	}

	

	/**
	 * Sets up either a get or post task.
	 */
	public final class TaskSetup {

		private TaskSetup(){
			
		}
		
		public void setupGETTask() {
			networkingTask = new GetTask(NetworkCommand.this);
		}

		@SuppressWarnings("deprecation")
		public void setupPOSTJsonTask(String data) {		
			networkingTask = new JsonRequestTask(NetworkCommand.this, data);
		}

		@SuppressWarnings("deprecation")
		public void setupPOSTTask(String data) {
			networkingTask = new FormRequestTask(NetworkCommand.this, data);
		}
	}

	@Override
	public void finishedSuccess(int responseCode, String body) {
		this.result = body;
		// A 204 gives kSuccessNoContent; 200 or any other code gives kSuccess.
		status = (responseCode == RESPONSE_CODE_NO_CONTENT) ? CommandStatus.kSuccessNoContent : CommandStatus.kSuccess ;
		if (listener != null){
			listener.onFinished(this);
		}
	}
	
	

	@Override
	public void finishedFailure(String result) {
		this.result = result;
		status = CommandStatus.kFailure;
		
		// With no activity provider, or once attempts exceeds MAX_RETRIES (1), the failure goes
		// straight to the listener; otherwise the user is asked first.
		if (activityProvider == null || attempts > MAX_RETRIES){

			if (listener != null){
				listener.onFinished(this);
			}
		}
		else{
			promptUserForRetry();
		}

	}

	/**
	 * Treats the body of a server response as a String object.
	 */
	@Override
	public String readStream(InputStream is) {
		
		StringBuilder sb = new StringBuilder();
		try(BufferedReader   br = new BufferedReader(new InputStreamReader(is));) {
			   String line;
			   // readLine drops line terminators, so a body "a\nb" is returned as "ab"; after an
			   // IOException the text read so far is returned.
			   while ((line = br.readLine()) != null) {
			     sb.append(line);
			    }
			}catch (IOException e) {
				e.printStackTrace();
			}
		return sb.toString();
		
	}

	@Override
	public int getRequestTimeoutInterval() {
		return requestTimeoutInterval;
	}

	@Override
	public String getResult() {
		return result;
	}

	@Override
	public void setIfError(ActivityProvider activityProvider) {
		this.activityProvider = activityProvider;		
	}

	@Override
	public void setStatus(CommandStatus status) {
		this.status = status;		
	}

	
	@Override
	public CommandStatus getStatus() {
		return status;
	}

	@Override
	public void setTrustManager(TrustAllX509Manager trustAllX509Manager) {
		trustManager = trustAllX509Manager;
	}
	
	@Override
	public TrustManager getTrustManager() {
		return trustManager;
	}

	

	@Override
	public void setkRequestTimeout(int kRequestTimeout) {
		// The argument is multiplied by 1000: the factory's 10 becomes 10000, which
		// getRequestTimeoutInterval returns to the task.
		this.requestTimeoutInterval = kRequestTimeout * 1000;		
	}

	@Override
	public void setTestTrustManager(TrustManager trustManager) {
		NetworkCommand.trustManager = trustManager;
	}


	@Override
	public void promptUserForRetry() {
		// Without a live, non-finishing activity, or while the shared dialog is up, no prompt is
		// possible and the failure is reported instead.
		if (activityProvider == null || getActivity() == null || getActivity().isFinishing() || (dialog != null && dialog.isShowing())) {
			// Pushing attempts past MAX_RETRIES makes the recursive finishedFailure take the
			// listener branch, so the recursion ends there.
			attempts = MAX_RETRIES + 1;
			finishedFailure(result);						
		} else {
			dialog = new AlertDialog.Builder(getActivity())
			.setTitle(NetworkStrings.NetworkErrorTitle)
			.setMessage(NetworkStrings.NetworkErrorText)
			.setCancelable(false)
			.setPositiveButton(NetworkStrings.NetworkErrorRetry , new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Retrying is left to the listener; this command does not rerun its own task.
					listener.retry();
				}
			})
			.setNegativeButton(NetworkStrings.NetworkErrorCancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel finishes the activity, and the listener gets no onFinished call for
					// this failure.
					getActivity().finish();					
				}
			})
			.create();
			
			// If show throws, the failure is neither displayed nor passed to the listener.
			try{
				dialog.show();
			}
			catch(RuntimeException e){
				//do nothing to prevent an app crash			
			}	
		}		
	}
}
