package com.jalsafen.referralprogram.aphone.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookDialog;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.jalsafen.referralprogram.aphone.activities.ReferralSharingActivity;

/**
 * The Class Social helper , which handles posting to facebook.
 */
public class FacebookShareHelper {



    /** The Constant PERMISSION String */
    public static final String PERMISSION = "publish_actions";

    /** Call back manager to manage facebook */
    private CallbackManager callbackManager;

    /**
     * boolean value to check if facebook dialog can be presented or not
     */
    private boolean canPresentShareDialog;



    /** ShareDialog to support sharing feature */
    private ShareDialog shareDialog;

    /** MessageDialog to support messaging feature */
    private MessageDialog messageDialog;





    /** The m activity which is currently opened */
    private Activity mActivity;

    /** Title of the content to be shared */
    private String title = "";


    /** description of the content to be shared */
    private String description = "";

    /** contentUrl to be shared */
    private String contentUrl = "";

    /** image Url to be shared */
    private String imageUrl = "";

    /**
     * The shareCallback of facebook to get the results of the share operation.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            // Cancel and error both end as a short toast with the same message, and no exception
            // detail is shown.
            showResult("Error", "Publish cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            showResult("Error", "Publish cancelled");

        }

        @Override
        public void onSuccess(Sharer.Result result) {

            // A success result without a post id shows no toast at all.
            if (result.getPostId() != null) {
                String title = "Success";
                showResult(title, "Publish Successfully");
            }
        }

        // Only the message is displayed; resultTitle is accepted but never shown.
        private void showResult(String resultTitle, String resultMessage) {

            Toast.makeText(mActivity, resultMessage, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Instantiates a new Facebook share helper.
     *
     * @param activity which is currently opened
     */
    public FacebookShareHelper(Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        this.mActivity = activity;
    }


    public FacebookShareHelper(Activity activity, String title, String description, String imageUrl, String contentUrl) {
        // The callback manager is created here so the dialogs can register shareCallback with it
        // and handleActivityResult can forward results to it.
        callbackManager = CallbackManager.Factory.create();

        this.mActivity = activity;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;


    }

    /**
     * Show facebook ShareDialog
     */
    public void shareWithFacebook() {

        // Reset before asking the SDK, so postStatusUpdate, which reads this field, never sees an
        // answer left over from an earlier share.
        this.canPresentShareDialog = false;


        shareDialog = new ShareDialog(mActivity);
        shareDialog.registerCallback(callbackManager, shareCallback);


        // The result is both passed to performPublish and kept in the field that postStatusUpdate
        // checks before showing the dialog.
        canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);

        performPublish(canPresentShareDialog, shareDialog);

    }

    /**
     * Show facebook Message Dialog
     */
    public void messageWithFacebook() {

        this.canPresentShareDialog = false;


        messageDialog = new MessageDialog(mActivity);
        messageDialog.registerCallback(callbackManager,shareCallback);


        canPresentShareDialog = MessageDialog.canShow(ShareLinkContent.class);


        Log.d("xyz", "canPresentShareDialog " + canPresentShareDialog);

        // If Messenger cannot present link content, the user is told, and only a
        // ReferralSharingActivity then offers the invite dialog instead.
        if (canPresentShareDialog) {
            performPublish(canPresentShareDialog, messageDialog);
        }
        else {
            Toast.makeText(mActivity, "Messenger App is not Installed", Toast.LENGTH_SHORT).show();

            if ( mActivity instanceof  ReferralSharingActivity ) {
                ( (ReferralSharingActivity) mActivity).showFacebookInviteDialog();
            }

        }
    }





    /**
     * Show facebook App Invite dialog
     */
    public void appInviteWithFacebook() {


        // When the invite dialog cannot be shown on this device, nothing happens and the user gets
        // no message.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl("https://www.mydomain.com/myapplink")
                    .setPreviewImageUrl("https://www.mydomain.com/my_invite_image.jpg")
                    .build();
            AppInviteDialog.show(mActivity, content);
        }
    }

    /**
     * Performs the logic for publishing the post to Facebook.
     *
     * @param allowNoSession whether the dialog can be shown
     * @param fragment       the dialog used for publishing.
     */
    private void performPublish(boolean allowNoSession, FacebookDialog fragment) {

        // Any exception while building or showing the content gets the same "Could not share"
        // toast as an unavailable dialog.
        try {

            Log.d("xyz", "performPublish " + allowNoSession);
            Log.d("xyz", "accessToken " + AccessToken.getCurrentAccessToken());


            if (allowNoSession) {
                postStatusUpdate(fragment);
            } else {
                Toast.makeText(mActivity, "Could not share", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(mActivity, "Could not share", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Check if the user has the publish permission or not
     *
     * @return true if has permission else false
     */
    private boolean hasPublishPermission() {


        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Needs a current token that was granted publish_actions; with no logged-in token this is
        // false.
        return accessToken != null && accessToken.getPermissions().contains(PERMISSION);

    }

    /**
     * This method will call publish API of facebook.
     *
     * @param fragment the dialog used for publishing
     */
    private void postStatusUpdate(FacebookDialog fragment) {

        Profile profile = Profile.getCurrentProfile();


        Log.d("xyz", "postStatusUpdate " + imageUrl + " canPresentShareDialog " + canPresentShareDialog);

        // Picks one of three content shapes: image and link, link only, or title and description
        // only. Only null drops a URL, so an empty string still reaches Uri.parse.
        if ( ( imageUrl != null ) && ( contentUrl != null )) {


            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setImageUrl(Uri.parse(imageUrl))
                    .setContentUrl(Uri.parse(contentUrl))
                    .build();

            // The dialog is preferred. The direct ShareApi post is the fallback and needs a
            // current profile and publish permission; otherwise nothing is shared.
            if (this.canPresentShareDialog)
            {

                        fragment.show(linkContent);

            } else if (profile != null && hasPublishPermission()) {

                ShareApi.share(linkContent, shareCallback);
            }
        }
        else if ( contentUrl != null ) {


            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(contentUrl))
                    .build();

            if (this.canPresentShareDialog)
            {
                        fragment.show(linkContent);

            } else if (profile != null && hasPublishPermission()) {
                ShareApi.share(linkContent, shareCallback);
            }
        }
        else {

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .build();

            if (this.canPresentShareDialog)
            {

                        fragment.show(linkContent);

            } else if (profile != null && hasPublishPermission()) {

                ShareApi.share(linkContent, shareCallback);
            }

        }


    }


    /**
     * Handles the on activity result which is called from the calling activity.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("xyz", "handleActivityResult " + resultCode);

        // Only RESULT_OK results reach the callback manager, so other result codes are not
        // forwarded to shareCallback from here.
        if (resultCode ==  Activity.RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }


    }



}
