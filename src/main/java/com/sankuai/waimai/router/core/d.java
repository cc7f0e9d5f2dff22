package com.sankuai.waimai.router.core;

/**
 * Told once when a request ends: a() on success, b() with the result code on failure.
 */
public interface d {
    void a(i request);

    void b(i request, int resultCode);
}
