package com.obrorix.adsdks.ima;

/**
 * Playback contract that IMAVideoView satisfies so PerkIMAAd can drive it as the IMA ad player.
 * Position and duration are in milliseconds, matching seekTo and the VideoProgressUpdate values
 * built from them. PerkIMAAd only reads progress once getDuration returns a positive value.
 */
public interface IMAVideoPlayer {

    /**
     * Set the path to a video file to play.
     * @param path the path to a video file to play
     */
    void setVideoPath(String path);

    /**
     * Stop video playback completely.
     */
    void stopPlayback();

    /**
     * Play the video.
     */
    void play();

    /**
     * Pause the video.
     */
    void pause();

    /**
     * @return the duration of the video, if available.
     */
    int getDuration();

    /**
     * @return the current position of the video in playback.
     */
    int getCurrentPosition();

    /**
     * Seek to a certain millisecond position in the video.
     * @param ms the position to seek to, in milliseconds
     */
    void seekTo(int ms);

    /**
     * The callback methods to invoke when player state changes.
     */
    interface PlayerCallback {
        /**
         * Called when the {@link IMAVideoPlayer} starts playing.
         */
        void onPlay();

        /**
         * Called when the {@link IMAVideoPlayer} pauses.
         */
        void onPause();

        /**
         * Called when the {@link IMAVideoPlayer} resumes after having been paused.
         */
        void onResume();

        /**
         * Called when there is an error.
         */
        void onError();

        /**
         * Called when playback has completed.
         */
        void onCompleted();
    }

    /**
     * Add a callback object to receive state change notifications.
     *
     * @param callback The PlayerCallback to add to the player.
     */
    void addPlayerCallback(PlayerCallback callback);
}
