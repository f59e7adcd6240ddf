package com.quamelix.error;

import android.content.Context;

import com.quamelix.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Crash reporting. A crash is kept as a stack trace in the app's files
 *                     directory and sent on the next start as the form field "report"
 *-----------------------------------------------------------------------------------------*/
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String REPORT_FILE = "crash_report.txt";

    private final File reportFile;
    private final Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Built only by register.
     */
    private ExceptionHandler(File reportFile, Thread.UncaughtExceptionHandler previousHandler) {
        this.reportFile = reportFile;
        this.previousHandler = previousHandler;
    }

    /**
     * Installs the handler and, on the first call of an application start, sends any report kept
     * from an earlier crash. Reports go to the crash_report_url setting, which takes the place of
     * the given url. Calling it again in the same start keeps the installed handler.
     */
    public static void register(Context context, String url) {
        File reportFile = new File(context.getFilesDir(), REPORT_FILE);
        // The handler in place before this one is kept and called after the report is written, so
        // the platform's crash handling still runs.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler previous = current;
        // A handler of this class is never wrapped in another one. Its predecessor is reused, so
        // repeated calls never chain two of them.
        if (current instanceof ExceptionHandler) {
            ExceptionHandler installed = (ExceptionHandler) current;
            previous = installed.previousHandler;
            // The same file means this start is already registered. Returning here also keeps the
            // report from being sent twice.
            if (installed.reportFile.equals(reportFile)) {
                return;
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(reportFile, previous));
        if (reportFile.exists()) {
            sendReport(reportFile, context.getString(R.string.crash_report_url));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        // The whole trace, causes included, goes into the file.
        throwable.printStackTrace(new PrintWriter(stackTrace));
        try {
            // Overwrites any earlier report, so only the last crash is kept.
            FileOutputStream outputStream = new FileOutputStream(reportFile);
            outputStream.write(stackTrace.toString().getBytes("UTF-8"));
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the write, so the file is on disk before the previous handler, which normally
        // ends the process.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Posts the kept report in the background and deletes it once the server has answered; on a
     * network failure it stays for the next start.
     */
    private static void sendReport(final File reportFile, final String url) {
        // A thread of its own, so register returns at once and the network call stays off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole report is read into memory, with its length cast to int.
                    byte[] bytes = new byte[(int) reportFile.length()];
                    FileInputStream inputStream = new FileInputStream(reportFile);
                    int read = 0;
                    // Loops because read may return fewer bytes than asked for. A negative count
                    // means the file ended early, and then only the bytes already read are sent.
                    while (read < bytes.length) {
                        int count = inputStream.read(bytes, read, bytes.length - read);
                        if (count < 0) {
                            break;
                        }
                        read += count;
                    }
                    inputStream.close();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(new FormBody.Builder().add("report", new String(bytes, 0, read, "UTF-8")).build())
                            .build();
                    Response response = new OkHttpClient().newCall(request).execute();
                    // The response is closed without being read, so any answer, including an error
                    // status, counts as delivered.
                    response.close();
                    reportFile.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
