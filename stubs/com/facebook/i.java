// Stands in for the Facebook SDK's CallbackManager under the short name the minified callers use; a_2.a() makes one.
package com.facebook;

import com.facebook.internal.CallbackManagerImpl;

public interface i extends CallbackManager {
    final class a_2 {
        private a_2() {
        }

        public static CallbackManagerImpl a() {
            return new CallbackManagerImpl();
        }
    }
}
