/*
 * Creates and fills UploadTracksJob instances for Dagger through field injection. attach looks up
 * one binding per injected field plus the members binding of the Job superclass, and it must run
 * before get or injectMembers, since both read those bindings. createInstance builds the job with
 * its no-argument constructor and then runs injectFields, so a job made by get and one passed to
 * injectMembers end up with the same four fields set.
 */
package com.quasarix.chocodile.job;

import com.path.android.jobqueue.Job;
import com.quasarix.chocodile.network.AccessTokenChecker;
import com.quasarix.chocodile.network.RestServices;
import com.quasarix.chocodile.persistance.prefernces.Preferences;
import com.quasarix.chocodile.tracker.TrackUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UploadTracksJob$$InjectAdapter extends Binding<UploadTracksJob> implements MembersInjector<UploadTracksJob>, Provider<UploadTracksJob> {
    private Binding<RestServices> restServices;
    private Binding<TrackUtil> trackUtil;
    private Binding<Preferences> preferences;
    private Binding<AccessTokenChecker> accessTokenChecker;
    private Binding<Job> supertype;

    @Override public UploadTracksJob get() {
        return createInstance();
    }

    @Override public void injectMembers(UploadTracksJob uploadTracksJob) {
        injectFields(uploadTracksJob);
    }

    public UploadTracksJob$$InjectAdapter() {
        // The false flag makes this binding non-singleton, so each get call builds a new job.
        super("com.quasarix.chocodile.job.UploadTracksJob", "members/com.quasarix.chocodile.job.UploadTracksJob", false, UploadTracksJob.class);
    }

    @Override public void attach(Linker linker) {
        restServices = (Binding<RestServices>) linker.requestBinding("com.quasarix.chocodile.network.RestServices", UploadTracksJob.class, getClass().getClassLoader());
        trackUtil = (Binding<TrackUtil>) linker.requestBinding("com.quasarix.chocodile.tracker.TrackUtil", UploadTracksJob.class, getClass().getClassLoader());
        preferences = (Binding<Preferences>) linker.requestBinding("com.quasarix.chocodile.persistance.prefernces.Preferences", UploadTracksJob.class, getClass().getClassLoader());
        accessTokenChecker = (Binding<AccessTokenChecker>) linker.requestBinding("com.quasarix.chocodile.network.AccessTokenChecker", UploadTracksJob.class, getClass().getClassLoader());
        // Unlike the other requests, this one names the members key of the Job superclass and
        // passes false and true, so Job need not declare injectable fields of its own.
        supertype = (Binding<Job>) linker.requestBinding("members/com.path.android.jobqueue.Job", UploadTracksJob.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into the members set because the job receives its dependencies
        // through fields, not constructor arguments.
        injectMembersBindings.add(restServices);
        injectMembersBindings.add(trackUtil);
        injectMembersBindings.add(preferences);
        injectMembersBindings.add(accessTokenChecker);
        injectMembersBindings.add(supertype);
    }

    public UploadTracksJob createInstance() {
        UploadTracksJob result = new UploadTracksJob();
        injectFields(result);
        return result;
    }

    public void injectFields(UploadTracksJob result) {
        result.restServices = restServices.get();
        result.trackUtil = trackUtil.get();
        result.preferences = preferences.get();
        result.accessTokenChecker = accessTokenChecker.get();
        // The superclass members are injected last, after this class's four fields, in both get
        // and injectMembers.
        supertype.injectMembers(result);
    }
}
