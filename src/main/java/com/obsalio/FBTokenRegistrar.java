/*
 * Fetches the Firebase push token and passes it, together with the sender id read from
 * StateManager, to PushManager.handlePushToken. Failures are reported through RequestSender as an
 * ObsalioLogEvent tagged "token". Two entry points run the same steps: onHandleIntent for an
 * IntentService and onStartJob for a JobService, which also ends the job. Both need the static
 * Obsalio component first, then choose the FirebaseInstanceId of a secondary FirebaseApp held by
 * StateManager when there is one, or the default instance otherwise. The token arrives later in an
 * OnCompleteListener, so both methods return before the token is handled.
 */
package com.obsalio;

import android.app.IntentService;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.w;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class FBTokenRegistrar implements NMTokenRegistrar {
    /**
     * Set once by the constructor from the component's providers; the listeners below read them
     * when the task completes, not when the entry method runs.
     */
    StateManager stateManager;
    PushManager pushManager;
    RequestSender requestSender;

    @Inject
    FBTokenRegistrar(StateManager stateManager, PushManager pushManager, RequestSender requestSender) {
        this.stateManager = stateManager;
        this.pushManager = pushManager;
        this.requestSender = requestSender;
    }

    @Override
    public void onHandleIntent(final IntentService service, Intent intent) {
        // A null component means Obsalio.init() has not run; the method then logs and returns
        // without fetching anything.
        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();

        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }

        obsalioComponent.inject(this);

        // A non-null secondary app selects its own FirebaseInstanceId; otherwise the else branch
        // uses the default instance.
        if (stateManager.getSecondaryFirebaseApp() != null) {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(stateManager.getSecondaryFirebaseApp());
            // A null instance ends the call with no log line and no event sent.
            if (firebaseInstanceId == null) {
                return;
            }

            firebaseInstanceId.m()
                    .addOnCompleteListener(new OnCompleteListener<w>() {
                        @Override
                        public void onComplete(@NonNull Task<w> task) {
                            // On failure the token is not forwarded. The error is logged locally
                            // and also reported as a ObsalioLogEvent tagged "token".
                            if (!task.isSuccessful()) {
                                Obsalio.logger().d("FirebaseTokenRegistrar - onHandleIntent - Firebase Token for secondary app cannot be retrieved", task.getException());
                                requestSender.sendRequestEvent(new ObsalioLogEvent("token", "FirebaseTokenRegistrar - onHandleIntent - Firebase Token for secondary app cannot be retrieved" + " Task is not successful"));
                                return;
                            }
                            // The sender id is read at completion time, so a value changed in
                            // StateManager between the call and the callback is the one passed on.
                            String token = task.getResult().a();
                            String senderId = stateManager.getPushSenderId();

                            pushManager.handlePushToken(service, senderId, token);
                        }
                    });
        } else {
            // Only the default-instance branch is wrapped, and only IllegalStateException is
            // caught; it is reported as an event carrying its localized message, with no local log
            // line.
            try {
                FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.l();
                firebaseInstanceId.m().addOnCompleteListener(new OnCompleteListener<w>() {
                    @Override
                    public void onComplete(@NonNull Task<w> task) {
                        if (!task.isSuccessful()) {
                            requestSender.sendRequestEvent(new ObsalioLogEvent("token", "FirebaseTokenRegistrar - onHandleIntent - Firebase Token cannot be retrieved" + " Task is not successful"));
                            Obsalio.logger().d("FirebaseTokenRegistrar - onHandleIntent - Firebase Token cannot be retrieved", task.getException());
                            return;
                        }
                        String token = task.getResult().a();
                        String senderId = stateManager.getPushSenderId();
                        pushManager.handlePushToken(service, senderId, token);
                    }
                });
            } catch (IllegalStateException ise) {
                requestSender.sendRequestEvent(new ObsalioLogEvent("token", "FirebaseTokenRegistrar - onHandleIntent - Firebase token cannot be retrieved. Reason :: " + ise.getLocalizedMessage()));
            }
        }
    }

    /**
     * Mirrors onHandleIntent, but every outcome the code handles ends with jobFinished(params,
     * false), where false asks JobScheduler not to reschedule, so a failed fetch is not retried
     * through this job.
     */
    @RequiresApi
    @Override
    public void onStartJob(final JobService jobService, final JobParameters params) {
        ObsalioDaggerComponent obsalioComponent = Obsalio.getObsalioComponent();
        if (obsalioComponent == null) {
            Obsalio.logger().d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            // Finishing here keeps the job from staying open when there is no component to work
            // with.
            jobService.jobFinished(params, false);
            return;
        }
        obsalioComponent.inject(this);

        if (stateManager.getSecondaryFirebaseApp() != null) {
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(stateManager.getSecondaryFirebaseApp());
            if (firebaseInstanceId == null) {
                // Unlike the IntentService path, this early return still ends the job.
                jobService.jobFinished(params, false);
                return;
            }

            firebaseInstanceId.m()
                    .addOnCompleteListener(new OnCompleteListener<w>() {
                        @Override
                        public void onComplete(@NonNull Task<w> task) {
                            if (!task.isSuccessful()) {
                                Obsalio.logger().d("FirebaseTokenRegistrar - Firebase Token for secondary app cannot be retrieved.", task.getException());
                                requestSender.sendRequestEvent(new ObsalioLogEvent("token", "FirebaseTokenRegistrar - Firebase Token for secondary app cannot be retrieved." + " Task is not successful for secondary firebase app."));
                                // The job is ended on failure as well, after the log line and the
                                // event.
                                jobService.jobFinished(params, false);
                                return;
                            }

                            String token = task.getResult().a();
                            String senderId = stateManager.getPushSenderId();

                            // jobFinished comes after handlePushToken returns, so the job is still
                            // running while the token is handled.
                            pushManager.handlePushToken(jobService, senderId, token);
                            jobService.jobFinished(params, false);
                        }
                    });
        } else {
            try {
                FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.l();

                firebaseInstanceId.m().addOnCompleteListener(new OnCompleteListener<w>() {
                    @Override
                    public void onComplete(@NonNull Task<w> task) {
                        if (!task.isSuccessful()) {
                            Obsalio.logger().d("FirebaseTokenRegistrar - Firebase Token cannot be retrieved", task.getException());
                            requestSender.sendRequestEvent(new ObsalioLogEvent("token", "FirebaseTokenRegistrar - Firebase Token cannot be retrieved" + " Task is not successful"));
                            jobService.jobFinished(params, false);
                            return;
                        }
                        String token = task.getResult().a();
                        String senderId = stateManager.getPushSenderId();
                        pushManager.handlePushToken(jobService, senderId, token);
                        jobService.jobFinished(params, false);
                    }
                });
            } catch (IllegalStateException ise) {
                // The event is sent before jobFinished, and the job is ended without rescheduling.
                requestSender.sendRequestEvent(new ObsalioLogEvent("token", "FirebaseTokenRegistrar - Firebase token cannot be retrieved. Reason :: " + ise.getLocalizedMessage()));
                jobService.jobFinished(params, false);
            }
        }
    }
}
