// Stand-in for AdColony's reward listener.
package com.jirbo.adcolony;

public interface p {
    void a(q reward);
}
