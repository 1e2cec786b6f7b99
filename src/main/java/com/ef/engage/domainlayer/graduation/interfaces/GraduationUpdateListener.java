/*
 * Single callback that receives a GraduationBundle.
 */
package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.GraduationBundle;

public interface GraduationUpdateListener {
    void onGraduation(GraduationBundle graduationBundle);
}
