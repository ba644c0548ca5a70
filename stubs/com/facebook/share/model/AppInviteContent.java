// Stand-in for Facebook's AppInviteContent: holds the app link URL of an invite.
package com.facebook.share.model;

public final class AppInviteContent {
    public final String appLinkUrl;

    private AppInviteContent(String appLinkUrl) { this.appLinkUrl = appLinkUrl; }

    public static final class a_2 {
        public String a;

        public AppInviteContent a() { return new AppInviteContent(a); }
    }
}
