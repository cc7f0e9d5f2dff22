/*
 * Supplies the Azeroth middleware's init parameters: common params built from the stored context
 * and product name, a 30-second request timeout, and a network config. The network config reads
 * its host list and production flag from AzerothManager state each time it is asked, so switching
 * test, debug or dev mode changes the answer on the next call. Its request params extend the base
 * map with device and hardware figures, read from DeviceIdCache and SystemInfoUtils when the
 * params are built.
 */
package com.kwai.video.ksmediaplayerkit.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwai.middleware.azeroth.AzerothManager;
import com.kwai.middleware.azeroth.config.AzerothCommonParams;
import com.kwai.middleware.azeroth.config.AzerothInitParams;
import com.kwai.middleware.azeroth.network.AzerothNetworkConfig;
import com.kwai.middleware.azeroth.network.AzerothRequestParams;
import com.kwai.middleware.azeroth.utils.CollectionUtils;
import com.kwai.video.ksmediaplayerkit.utils.DeviceIdCache;
import com.kwai.video.ksmediaplayerkit.utils.SystemInfoUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AzerothConfigProvider implements AzerothInitParams {
  private Context context;
  private String productName;

  public AzerothConfigProvider(Context context, String productName) {
    this.context = context;
    this.productName = productName;
  }

  @Override
  public AzerothCommonParams getCommonParams() {
    // A new AzerothConfig is built on every call, and nothing is cached here.
    return new AzerothConfig(context, productName);
  }

  @Override
  public long getRequestTimeoutMillis() {
    return TimeUnit.SECONDS.toMillis(30);
  }

  @Override
  public AzerothNetworkConfig getNetworkConfig() {
    return new AzerothNetworkConfig() {
      @Override
      public List<String> getHosts() {
        // The test environment gets a single host. Otherwise a primary host and a backup host are
        // returned, in that order.
        if (AzerothManager.getInstance().getSdkConfig().isTestEnv()) {
          return CollectionUtils.asList(new String[]{"config-test.example"});
        } else {
          return CollectionUtils.asList(new String[]{"config.example", "config-backup.example"});
        }
      }

      @Override
      public boolean isEnabled() {
        return true;
      }

      @Override
      public boolean isProduction() {
        // This is production only when neither debug mode nor dev mode is on.
        return !AzerothManager.getInstance().isDebugMode() && !AzerothManager.getInstance().isDevMode();
      }

      @Override
      public AzerothRequestParams getRequestParams() {
        return new AzerothRequestParams() {
          @NonNull
          @Override
          public Map<String, String> getParams() {
            Map<String, String> params = super.getParams();
            params.put("socName", DeviceIdCache.getDeviceId(context));
            params.put("boardPlatform", SystemInfoUtils.getBoardPlatform());
            params.put("cpuCoreCount", String.valueOf(SystemInfoUtils.getCpuCoreCount()));
            params.put("cpuMaxFrequency", String.valueOf(SystemInfoUtils.getMaxCpuFreq()));
            long availRam = SystemInfoUtils.getAvailableMemory(context);
            // The value is shifted right by 20, which divides it by 1,048,576 and truncates, so
            // 3,221,225,472 becomes 3072. Zero or negative values are sent as they are.
            params.put("memoryAvailableSize", String.valueOf(availRam > 0 ? availRam >> 20 : availRam));
            long availRom = SystemInfoUtils.getDataAvailableSpace();
            // Same conversion as the memory figure above, applied to the free data-partition
            // space.
            params.put("romAvailableSize", String.valueOf(availRom > 0 ? availRom >> 20 : availRom));
            return params;
          }
        };
      }
    };
  }
}
