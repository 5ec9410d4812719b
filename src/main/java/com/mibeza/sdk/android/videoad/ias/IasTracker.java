/*
 * Forwards TrackingEvent values to objects from the com.a.a.a.a packages: either one web-view
 * session, or one session per configured script. initSessions must run first to pick the mode and
 * build the sessions array and its index-matched mediaEvents array. startTracking then attaches
 * the view and marks tracking started. fireEvent and postEvent hop to the UI thread, and
 * dispatchEvent turns each event into a call on every non-null mediaEvents entry, dropping events
 * before start or after a finishing event. initSessions, registerView, startTracking,
 * dispatchEvent and fireVolumeChange skip their work unless AdLogger.iasAvailable and the options'
 * iasEnabled flag are both true.
 */
package com.mibeza.sdk.android.videoad.ias;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.a.a.a.a.f.c;
import com.a.a.a.a.f.d;
import com.a.a.a.a.f.e;
import com.a.a.a.a.f.f;
import com.mibeza.sdk.android.videoad.AdLogger;
import com.mibeza.sdk.android.videoad.ad.AdConfig;

public class IasTracker {

    protected Activity activity;
    protected AdConfig settings;

    /**
     * started gates dispatchEvent and is set only on the non-web-view path of startTracking.
     * finished is set by Complete, Skipped or Stopped and then blocks every later event.
     * startFired keeps Started from being sent twice.
     */
    protected boolean started = false;
    protected boolean finished = false;
    protected boolean startFired = false;

    /**
     * mediaEvents[i] comes from sessions[i] in initSessions, so the two arrays share indexes and
     * length.
     */
    protected com.a.a.a.a.h.a[] mediaEvents;
    protected d[] sessions;

    protected e webSession;
    protected boolean webViewMode = false;

    /**
     * Time of the last forwarded Paused and Playing event, used to drop repeats within 500 ms. The
     * two are kept separately, so a pause followed quickly by a play both go through.
     */
    private long lastPauseTime = 0;
    private long lastPlayTime = 0;

    /**
     * VolumeChanged is the only event that carries a value, and postEvent routes it to
     * fireVolumeChange instead of dispatchEvent.
     */
    public enum TrackingEvent {
        Impression,

        Started,
        Loaded,
        VideoStart,

        Stopped,
        Complete,

        ClickThru,
        VideoFirstQuartile,
        VideoMidpoint,
        VideoThirdQuartile,

        Paused,
        Playing,

        Skipped,

        VolumeChanged
    }

    public IasTracker(Activity context, AdConfig settings) {

        this.activity = context;
        this.settings = settings;
        this.started = false;
    }

    public void initSessions(boolean webViewMode) {

        this.webViewMode = webViewMode;

        if(AdLogger.iasAvailable && settings.getOptions().iasEnabled ) {

            f context = new f(AdLogger.getSdkVersion());

            if (this.webViewMode) {

                AdLogger.log("IAS: init webview session");
                this.webSession = c.a(this.activity, context);

            } else {

                if (settings.getOptions().iasScripts == null) {

                    AdLogger.log("IAS: null IAS js-script, skipping init");
                    return;
                }

                AdLogger.log("IAS: init session");

                // One session is built per script, given its script, and asked for its mediaEvents
                // entry. An empty list gives zero-length arrays, which pass the null checks but
                // fire nothing.
                String[] scripts = settings.getOptions().iasScripts.toArray(new String[settings.getOptions().iasScripts.size()]);
                sessions = new d[scripts.length];
                mediaEvents = new com.a.a.a.a.h.a[scripts.length];
                for (int i = 0; i < sessions.length; i++) {

                    sessions[i] = c.b(this.activity, context);
                    sessions[i].a(scripts[i]);
                    mediaEvents[i] = sessions[i].c();
                }
            }
        } else {

            AdLogger.log("IAS: disabled, skipping init");
        }
    }

    public void registerView(View view) {
        if(AdLogger.iasAvailable && settings.getOptions().iasEnabled ) {

            if (sessions != null && !webViewMode) {
                for (int i = 0; i < sessions.length; i++) {
                    if (sessions[i] != null) {
                        sessions[i].a(view);
                    }
                }
            } else if (webSession != null && webViewMode) {
                webSession.a(view);
            }

        }
    }

    public void startTracking(View view) {

        if(AdLogger.iasAvailable && settings.getOptions().iasEnabled ) {

            if (webViewMode) {

                // In web-view mode the view is only attached: started is never set, and since
                // mediaEvents stays null no event is dispatched.
                if (webSession != null) {
                    AdLogger.log("IAS: start tracking webview");
                    attachView(view, true);
                }
                return;

            } else {

                if (sessions != null) {

                    if (!started) {

                        AdLogger.log("IAS: start tracking");
                        // started is set before the events are posted because dispatchEvent drops
                        // anything that runs while it is false. Loaded, Started and Impression are
                        // posted in that order.
                        started = true;
                        attachView(view, false);
                        fireEvent(TrackingEvent.Loaded);
                        fireEvent(TrackingEvent.Started);
                        fireEvent(TrackingEvent.Impression);

                    } else {

                        // A later call re-attaches the sessions to the new view and sends Playing,
                        // which the 500 ms throttle may drop.
                        AdLogger.log("IAS: switching target view");
                        attachView(view, false);
                        fireEvent(TrackingEvent.Playing);
                    }
                } else {
                    AdLogger.log("IAS: Tracking object is null, skipping start");
                }
            }
        } else {

            AdLogger.log("IAS: disabled, skipping Start/Playing");
        }
    }

    /**
     * Runs on the UI thread through runOnUiThread. When isWebView is true the view must be a
     * WebView, since run casts it. The sessions array is read when run executes, not when
     * attachView is called.
     */
    public void attachView(final View view, final boolean isWebView) {

        activity.runOnUiThread(new Runnable() {
            View view;
            Boolean isWebView;
            public Runnable configure(View _view, boolean _isWebView) {
                view = _view;
                isWebView = _isWebView;
                return this;
            }
            public void run() {
                if (isWebView) {
                    webSession.a((WebView)view, activity);
                }
                else {
                    for (int i = 0; i < sessions.length; i++)
                        if (sessions[i] != null)
                            sessions[i].a(view, activity);
                }
            }
        }.configure(view, isWebView));
    }

    public void fireEvent(TrackingEvent event) {
        postEvent(event, -1);
    }

    /**
     * parameter is used only for VolumeChanged, as the volume; fireEvent passes -1 for every other
     * event. Either way the handling runs on the UI thread.
     */
    public void postEvent(final TrackingEvent event, int parameter) {

        activity.runOnUiThread(new Runnable() {
            TrackingEvent event;
            int volume;

            public Runnable configure(TrackingEvent _event, int volume) {
                this.event = _event;
                this.volume = volume;
                return this;
            }

            public void run() {
                if (event == TrackingEvent.VolumeChanged)
                    fireVolumeChange(volume);
                else
                    dispatchEvent(event);
            }
        }.configure(event, parameter));
    }

    public void dispatchEvent(TrackingEvent event) {
        if(AdLogger.iasAvailable && settings.getOptions().iasEnabled && mediaEvents != null) {

            if (finished) {

                AdLogger.log("IAS: Tracking finished. Skipping: " + event.name());
                return;
            }

            if (!started) {

                AdLogger.log("IAS: Tracking not started. Skipping: " + event.name());
                return;
            }

            AdLogger.log("IAS: Fire IAS Event - " + event.name());

            long now = System.currentTimeMillis();
            switch (event) {
                case Impression:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].a_();
                    break;
                case Started:
                    // Started sends b_ only once, but VideoStart below calls the same b_ without
                    // this check.
                    if (!startFired) {
                        for (int i = 0; i < mediaEvents.length; i++)
                            if (mediaEvents[i] != null)
                                mediaEvents[i].b_();

                        startFired = true;

                    } else
                        AdLogger.log("IAS: Start already fired, skipping");

                    break;
                case Loaded:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].c_();
                    break;

                case VideoStart:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].b_();
                    break;

                case Playing:
                    // repeated play events within 500 ms are ignored
                    if (now - lastPlayTime < 500)
                        return;
                    // lastPlayTime moves only when an event passes. So Playing at 1000, 1300 and
                    // 1600 ms sends the first and the third: 1300 is 300 ms after 1000, and 1600
                    // is 600 ms after it.
                    lastPlayTime = now;
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].k();
                    break;

                case ClickThru:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].f();
                    break;
                case Paused:
                    // repeated pause events within 500 ms are ignored
                    if (now - lastPauseTime < 500)
                        return;
                    lastPauseTime = now;
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].j();
                    break;
                case Complete:
                    // Complete also sends the d_ call used by Stopped. A Stopped posted afterwards
                    // is therefore skipped as finished rather than sent a second time.
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].e();

                    AdLogger.log("IAS: Also firing Stop event");
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].d_();
                    this.finished = true;
                    break;
                case Skipped:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].l();
                    this.finished = true;
                    break;
                case VideoFirstQuartile:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].g();
                    break;
                case VideoMidpoint:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].h();
                    break;
                case VideoThirdQuartile:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].i();
                    break;
                case Stopped:
                    for (int i = 0; i < mediaEvents.length; i++)
                        if (mediaEvents[i] != null)
                            mediaEvents[i].d_();
                    this.finished = true;
                    break;
                // VolumeChanged lands here only when dispatchEvent is called directly, because
                // postEvent sends it to fireVolumeChange.
                default:
                    AdLogger.log("IAS: Unknown event: " + event.name());
                    break;
            }
        } else {

            AdLogger.log("IAS: disabled, skip event: " + event.name());
        }
    }

    /**
     * Unlike dispatchEvent, this ignores started and finished, so volume changes are forwarded
     * before start and after completion too.
     */
    public void fireVolumeChange(int volume) {
        if(AdLogger.iasAvailable && settings.getOptions().iasEnabled && mediaEvents != null) {

            AdLogger.log("IAS: Fire IAS Event - VolumeChange(" + volume + ")");

            for (int i = 0; i < mediaEvents.length; i++)
                if (mediaEvents[i] != null)
                    mediaEvents[i].a(volume);
        } else {

            AdLogger.log("IAS: disabled, skip event: " + "VolumeChange");
        }
    }

    /**
     * Calls b on each session, then clears sessions, the mediaEvents entries, activity and
     * settings. With settings null, any later call that reads the options fails, so release must
     * come last.
     */
    public void release() {
        if (sessions != null) {
            for (int i = 0; i < sessions.length; i++) {
                if (sessions[i] != null) {
                    sessions[i].b();
                    sessions[i] = null;
                }
            }
        }
        sessions = null;

        if (mediaEvents != null) {
            for (int i = 0; i < mediaEvents.length; i++) {
                if (mediaEvents[i] != null)
                    mediaEvents[i] = null;
            }
        }
        activity = null;
        settings = null;
    }
}
