// Stand-in for Facebook's FacebookCallback: a() on success, b() on cancel, c() on error.
package com.facebook;

public interface g<T> {
    void a();
    void b();
    void c();
}
