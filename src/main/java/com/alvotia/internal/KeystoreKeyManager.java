/*
 * Keeps an AES key under a fixed alias in the Android keystore, and records in KeyValueStore how
 * often that key had to be recreated. Key work runs only when SdkVersion reports at least 24.
 * start also requires active, which is seeded from the preference flag and later changed through
 * setActive. activate ensures the key exists right away, while start, onActivated and
 * requestKeyRecord post validateKey. validateKey tests the key by initialising a cipher, and when
 * the key has been permanently invalidated it bumps the stored count and recreates the key.
 */
package com.alvotia.internal;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class KeystoreKeyManager implements ConfigContract, ToggleableComponent {
    /**
     * Both strings are resolved once, when the class loads. storageKey is used both as the
     * preference flag checked by isEnabled and as the KeyValueStore entry, while keyAlias names
     * the keystore entry.
     */
    public static final String storageKey = (String) LazyStrings.keystoreStorageKey.getValue();
    public static final String keyAlias = (String) LazyStrings.keystoreKeyAlias.getValue();
    public final EventFilter eventSource;
    public final KeyStoreHelper keyStoreHelper;
    public final Logger3 timeSource;
    public final FeatureFlags preferences;
    public Status2 state;
    /**
     * Copied from isEnabled at construction; later preference changes reach it only through
     * setActive.
     */
    public boolean active;

    public KeystoreKeyManager(Logger2 eventSource, KeyStoreHelper keyStoreHelper, Logger3 timeSource,
            FeatureFlags preferences) {
        this.eventSource = eventSource;
        this.keyStoreHelper = keyStoreHelper;
        this.timeSource = timeSource;
        this.preferences = preferences;
        // Starts as Timeout until start, activate or setState moves it on.
        state = Status2.Timeout.INSTANCE;
        // Must come after preferences is assigned, because isEnabled reads it.
        active = isEnabled();
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final void start() {
        state = Status2.Retry.INSTANCE;
        // Below version 24, or when inactive, start only changes the state.
        if (SdkVersion.isAtLeast(SdkVersion.CURRENT, 24, 0, 2) && active) {
            ConditionalTaskRunner.postIfEnabled(this, () -> validate(this));
        }
    }

    @Override
    public final void activate() {
        state = Status2.Success.INSTANCE;
        if (SdkVersion.isAtLeast(SdkVersion.CURRENT, 24, 0, 2) && active) {
            SecretKey key = null;
            try {
                KeyStore keyStore = keyStoreHelper.keyStore;
                if (keyStore != null) {
                    // The keystore is loaded before getKey is called. Load failures are swallowed,
                    // and a key that cannot be read ends up null, which leads to creation below.
                    keyStore.load(null);
                }
            } catch (Throwable ignored) {
            }
            try {
                KeyStore keyStore = keyStoreHelper.keyStore;
                key = (SecretKey) (keyStore != null ? keyStore.getKey(keyAlias, null) : null);
            } catch (Throwable ignored) {
            }
            if (key == null) {
                // Reached both when no key is stored and when the lookup threw, since both cases
                // leave key null.
                KeyStoreHelper.createAesKey(keyAlias, true);
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return preferences.isEnabled(storageKey);
    }

    @Override
    public final void stop(Function0<Unit> onDone) {
        ConfigContract.LifecycleDefaults.finishStop(this, onDone);
    }

    @Override
    public final void onDeactivated() {
    }

    @Override
    public final void onActivated() {
        // Unlike start, this path does not check active; only the version check inside
        // validateIfSupported applies.
        ConditionalTaskRunner.postIfEnabled(this, () -> validateIfSupported(this));
    }

    @Override
    public final Status2 getState() {
        return state;
    }

    public static final void validate(KeystoreKeyManager manager) {
        // With no callback, validation only updates the keystore and the stored record.
        manager.validateKey((Function1) null);
    }

    public final void registerListener(SettingsReader config) {
        ToggleableComponent.ToggleHelper.registerListener(this);
    }

    @Override
    public final EventFilter getScheduler() {
        return eventSource;
    }

    @Override
    public final void setState(Status2 state) {
        this.state = state;
    }

    @Override
    public final void setActive(boolean active) {
        this.active = active;
    }

    public static final void validateIfSupported(KeystoreKeyManager manager) {
        if (SdkVersion.isAtLeast(SdkVersion.CURRENT, 24, 0, 2)) {
            manager.validateKey((Function1) null);
        }
    }

    public final void requestKeyRecord(Function1 callback) {
        if (SdkVersion.isAtLeast(SdkVersion.CURRENT, 24, 0, 2)) {
            // Fails with an error when the validation could not be scheduled
            if (!ConditionalTaskRunner.postIfEnabled(this, () -> runValidation(this, callback))) {
                // The failure carries an UnavailableException that names storageKey.
                callback.invoke(Results.box(ResultKt.createFailure(new CollectionException.UnavailableException(storageKey))));
            }
        } else {
            // Below version 24, the callback receives a boxed null result instead of an error.
            callback.invoke(Results.box(null));
        }
    }

    public static final void runValidation(KeystoreKeyManager manager, Function1 callback) {
        manager.validateKey(callback);
    }

    public final void validateKey(Function1<? super Result<KeyRecord>, Unit> callback) {
        try {
            SecretKey key = null;
            try {
                KeyStore keyStore = keyStoreHelper.keyStore;
                if (keyStore != null) {
                    keyStore.load(null);
                }
            } catch (Throwable ignored) {
            }
            try {
                KeyStore keyStore = keyStoreHelper.keyStore;
                key = (SecretKey) (keyStore != null ? keyStore.getKey(keyAlias, null) : null);
            } catch (Throwable ignored) {
            }
            // A missing key is created before the cipher test, so a first run ends with a usable
            // key and a new record.
            if (key == null) {
                KeyStoreHelper.createAesKey(keyAlias, true);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The keystore is reloaded and the key fetched again, so the cipher gets the key that
            // was just created when the first lookup found none.
            try {
                KeyStore keyStore = keyStoreHelper.keyStore;
                if (keyStore != null) {
                    keyStore.load(null);
                }
            } catch (Throwable ignored) {
            }
            try {
                KeyStore keyStore = keyStoreHelper.keyStore;
                key = (SecretKey) (keyStore != null ? keyStore.getKey(keyAlias, null) : null);
            } catch (Throwable ignored) {
            }
            // Throws KeyPermanentlyInvalidatedException when the stored key can no longer be used
            cipher.init(1, key);
            // A record is written only if none exists, starting with count 0 and the current time;
            // an existing record is left as it is.
            if (KeyValueStore.get(KeyRecordKind.INSTANCE, storageKey) == null) {
                long currentTimeMillis = System.currentTimeMillis();
                KeyValueStore.put(storageKey, new KeyRecord(0, currentTimeMillis), StoragePolicy.DEFAULT);
            }
            if (callback != null) {
                ((Function1) callback).invoke(Results.box(KeyValueStore.get(KeyRecordKind.INSTANCE, storageKey)));
            }
        } catch (Throwable e) {
            // Any other exception, such as a missing cipher algorithm, goes to the callback as a
            // failure and leaves the stored record unchanged.
            if (e instanceof KeyPermanentlyInvalidatedException) {
                // The count is 1 when there is no record, and otherwise the stored count plus 1.
                // For example, a record with count 2 is replaced by count 3 stamped with the time
                // of this failure.
                int count = KeyValueStore.get(KeyRecordKind.INSTANCE, storageKey) == null
                        ? 1 : (KeyValueStore.get(KeyRecordKind.INSTANCE, storageKey)).count + 1;
                long currentTimeMillis = System.currentTimeMillis();
                KeyValueStore.put(storageKey, new KeyRecord(count, currentTimeMillis), StoragePolicy.DEFAULT);
                // The key is recreated under the same alias, and the callback then receives the
                // updated record as a success.
                KeyStoreHelper.createAesKey(keyAlias, true);
                if (callback != null) {
                    ((Function1) callback).invoke(Results.box(KeyValueStore.get(KeyRecordKind.INSTANCE, storageKey)));
                }
            } else if (callback != null) {
                ((Function1) callback).invoke(Results.box(ResultKt.createFailure(e)));
            }
        }
    }
}
