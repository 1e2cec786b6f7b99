/*
 * Turns an activity content response into persistence entities, one per JSON activity node, and
 * exposes them for iteration in the order the response lists them.
 */
package com.ef.core.datalayer.mapper;

import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityTemplateMapper implements Iterable<ActivityTemplateEntity> {
    ArrayList<ActivityTemplateEntity> activityTemplates;

    public ActivityTemplateMapper(ActivityContentDTO activityContentDTO) {
        // The activity count only sizes the list; the entries come from the nodes actually
        // returned by getActivities.
        this.activityTemplates = new ArrayList<>(activityContentDTO.getActivityCount());
        for (JsonObject node : activityContentDTO.getActivities()) {
            // Each node must carry a numeric activityId member; Gson's get returns null when it is
            // absent, so a missing id fails here with a NullPointerException.
            int activityId = node.get("activityId").getAsInt();
            // The whole node, serialized back to JSON text, becomes the entity body, keyed by its
            // id.
            ActivityTemplateEntity entity = new ActivityTemplateEntity(Long.valueOf(activityId), node.toString());
            activityTemplates.add(entity);
        }
    }

    @Override
    public Iterator<ActivityTemplateEntity> iterator() {
        return this.activityTemplates.iterator();
    }
}
