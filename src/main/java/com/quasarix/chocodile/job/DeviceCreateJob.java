/*
 * Registers this device with the backend when no access token is stored yet. It builds a string
 * from a static byte table and sends it, together with the user agent and locale, to
 * RestServices.createDevice. It saves any non-empty token in the response and then forces push
 * registration through Backbone. The job joins the "access-token-group" group, so the queue runs
 * it one at a time with other jobs of that group, and it is not rerun after a throwable.
 */
package com.quasarix.chocodile.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.rest.model.DeviceCreateResponse;
import com.quasarix.chocodile.util.Priority;
import com.quasarix.chocodile.util.Utils;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class DeviceCreateJob extends Job {

  @ForApplication @Inject Context appContext;
  @Inject Preferences preferences;
  @Inject RestServices restServices;
  @Inject Backbone backbone;

  private static final byte[] encodedData = new byte[] {
      75, -47, 28, -116, 34, -14, 0, -39, 29, -10, -5, -3, -46, 47, -44, -6, -21, 21, -47
  };
  private static int seed = 81;
  private Logger logger = Logger.getLogger("CreateDeviceJob");

  public DeviceCreateJob() {
    super(new Params(Priority.medium).groupBy("access-token-group"));
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    String accessToken = preferences.getAccessToken();
    // A stored token means the device is already registered, so the job does nothing.
    if (accessToken == null) {
      byte enBuff = encodedData[6];
      String decoded = decodeString(enBuff, enBuff, enBuff).intern();
      DeviceCreateResponse response =
          restServices.createDevice(decoded, Utils.getUserAgent(), Utils.getLocaleString());
      // A missing or empty token leaves the preferences unchanged, but push registration is still
      // forced below.
      if (response.accessToken != null && response.accessToken.length() > 0) {
        preferences.saveAccessToken(response.accessToken);
      }
      backbone.registerGcmForced();
    }
  }

  @Override
  protected void onCancel() {
  }

  @Override
  protected boolean shouldReRunOnThrowable(Throwable throwable) {
    return false;
  }

  /**
   * Builds 16 - 2*i bytes. The first byte is 116 - 3*j. Each following byte is the previous one
   * minus data[index] minus 7, where index starts at 3*k + 4 and advances by one per byte. new
   * String(bytes, 0) turns each byte into a char whose high byte is zero.
   */
  private static String decodeString(int i, int j, int k) {
    byte[] data = encodedData;
    int index = k * 3 + 4;
    int value = 116 - j * 3;
    int length = 16 - i * 2;
    int count = 0;
    byte[] result = new byte[length];
    if (data == null) {
      int previous = index;
      index++;
      value = previous + -value - 7;
    }
    while (true) {
      result[count++] = (byte) value;
      // The length check comes after the write, so exactly length bytes are stored and no table
      // byte beyond the last needed one is read.
      if (count == length) {
        return new String(result, 0);
      }
      byte current = data[index];
      index++;
      value = value + -current - 7;
    }
  }


}
