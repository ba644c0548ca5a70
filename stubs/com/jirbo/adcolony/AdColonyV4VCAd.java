// Stand-in for AdColony's rewarded video: plays a blank video and reports it watched.
package com.jirbo.adcolony;

public final class AdColonyV4VCAd {
    private final String zoneId;

    public AdColonyV4VCAd(String zoneId) { this.zoneId = zoneId; }

    public boolean show() { return f.play(zoneId); }
}
