// Stands in for Azeroth's AzerothCommonParams (com.kwai.middleware.azeroth, not served by Maven):
// the app's common parameters handed to the SDK at init. No caller reads a member of it.
package com.kwai.middleware.azeroth.config;

public interface AzerothCommonParams {
}
