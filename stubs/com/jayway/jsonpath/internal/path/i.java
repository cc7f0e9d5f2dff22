// Stands in for json-path's PathToken under the minified name its callers use: one token of a
// compiled path; a(next) links the next token after this one, as appendTailToken does.
package com.jayway.jsonpath.internal.path;

public class i {
    public i prev;
    public i next;

    public i a(i next) {
        this.next = next;
        next.prev = this;
        return next;
    }
}
