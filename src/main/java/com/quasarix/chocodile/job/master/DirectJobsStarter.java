/*
 * Singleton built by Dagger that keeps the application-qualified Context in appContext.
 */
package com.quasarix.chocodile.job.master;

import android.content.Context;

import com.quasarix.chocodile.annotation.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DirectJobsStarter {

  private Context appContext;

  @Inject
  public DirectJobsStarter(@ForApplication Context appContext) {
    this.appContext = appContext;
  }


}
