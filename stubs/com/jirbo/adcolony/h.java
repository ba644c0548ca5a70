// Stand-in for AdColony's ad availability listener.
package com.jirbo.adcolony;

public interface h {
    void a(boolean available);
}
