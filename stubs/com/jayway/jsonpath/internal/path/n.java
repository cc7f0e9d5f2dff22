// Stands in for json-path's RootPathToken under the minified name its callers use: the first token
// of a compiled path, holding the last token of its chain (f_2, itself until a token is appended).
package com.jayway.jsonpath.internal.path;

public class n extends i {
    public i f_2 = this;
}
