// Stand-in for the tornerix SDK's config.ConfigData (not in the tree, not served): the values
// ConfigParser reads from the SDK's config JSON.
package com.tornerix.androidsdk.config;

public class ConfigData {
    public boolean configPollingEnabled;
    public boolean consentActive;
    public String publisherUuid;
    public String siteName;
    public String eventUrl;
    public String pixelUrl;
    public String userDataUrl;
    public String optOutUrl;
    public String transactionUrl;
    public String consentSetUrl;
    public String consentGetUrl;
}
