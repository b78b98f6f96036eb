package com.bumptech.glide.d;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.HashSet;

/**
 * Each lifecycle override calls super first, then forwards to the object given to the constructor.
 */
public class o extends Fragment {
    private final com.bumptech.glide.d.a ab;
    private final m ac = new a();
    private final HashSet<o> ad = new HashSet<>();
    private com.bumptech.glide.j aa;
    private o ae;

    public o() {
        this(new com.bumptech.glide.d.a());
    }

    @SuppressLint("ValidFragment")
    public o(com.bumptech.glide.d.a lifecycle) {
        this.ab = lifecycle;
    }

    public void a(com.bumptech.glide.j requestManager) {
        this.aa = requestManager;
    }

    com.bumptech.glide.d.a H() {
        return ab;
    }

    public com.bumptech.glide.j I() {
        return aa;
    }

    public m J() {
        return ac;
    }

    private void a(o fragment) {
        ad.add(fragment);
    }

    private void b(o fragment) {
        ad.remove(fragment);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // Stores the instance that l.a() returns for b().f(). Unless that instance is this one,
        // this registers itself in its set.
        ae = l.a().a(b().f());
        if (ae != this) {
            ae.a(this);
        }
    }

    @Override
    public void o() {
        super.o();
        // Unregistering and clearing ae makes a repeated call do nothing.
        if (ae != null) {
            ae.b(this);
            ae = null;
        }
    }

    @Override
    public void h() {
        super.h();
        ab.a();
    }

    @Override
    public void k() {
        super.k();
        ab.b();
    }

    @Override
    public void m() {
        super.m();
        ab.c();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // aa stays null until a(requestManager) assigns it, so an earlier low-memory call is
        // ignored.
        if (aa != null) {
            aa.a();
        }
    }

    private class a implements m {
    }

}
