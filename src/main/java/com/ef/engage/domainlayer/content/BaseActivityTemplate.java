/*
 * Serializable holder of a template's type code and activity id, exposed through getters only.
 */
package com.ef.engage.domainlayer.content;

import java.io.Serializable;

public class BaseActivityTemplate implements Serializable {
  private int type;
  private int activityId;

  public int getType() {
    return type;
  }

  public int getActivityId() {
    return activityId;
  }
}
