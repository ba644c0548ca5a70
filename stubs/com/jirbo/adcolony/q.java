// Stand-in for AdColony's reward: whether the video earned it.
package com.jirbo.adcolony;

public final class q {
    public final boolean a;

    public q(boolean success) { a = success; }
}
