/*
 * Holds a lesson's id, title, details, image, version and progress state, plus the ordered module
 * ids and a map of Module objects registered by id. cloneFrom copies the descriptive fields and
 * module ids from LessonData, while modules are added one at a time through initModule. getModules
 * combines the two.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.LessonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lesson {
    /**
     * Progress codes for state, from 0 for not started to 6 for passed on both web and phone.
     * setState stores any int without checking that it is one of these.
     */
    public final static int NOT_STARTED = 0;
    public final static int STARTED_ON_WEB = 1;
    public final static int STARTED_ON_PHONE = 2;
    public final static int STARTED_ON_BOTH = 3;
    public final static int PASSED_ON_WEB = 4;
    public final static int PASSED_ON_PHONE = 5;
    public final static int PASSED_ON_BOTH = 6;
    private int lessonId;
    private String title;
    private String details = null;
    private List<Integer> moduleIds = new ArrayList<>();
    private Map<Integer, Module> moduleMap = new HashMap<>();
    private String imagePath;
    private int state;
    private String version;

    public Lesson(int id) {
        lessonId = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int id) {
        lessonId = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setModuleIds(List<Integer> moduleIds) {
        this.moduleIds = moduleIds;
    }

    public List<Integer> getModuleIds() {
        return moduleIds;
    }

    public int getModuleNum() {
        return moduleIds.size();
    }

    /**
     * Walks moduleIds in order and looks each one up in the map, so an id never passed to
     * initModule yields a null entry in the result.
     */
    public List<Module> getModules() {
        List<Module> moduleList = new ArrayList<>();
        for (Integer mid : moduleIds) {
            moduleList.add(moduleMap.get(mid));
        }
        return moduleList;
    }

    public Module getModuleById(int moduleId) {
        return moduleMap != null ? moduleMap.get(moduleId) : null;
    }

    public void initModule(Module module) {
        moduleMap.put(module.getModuleId(), module);
    }

    public String getDetails() {
        return details;
    }

    /**
     * Replaces moduleIds with the list from LessonData but keeps the module map and state. A null
     * argument changes nothing.
     */
    public void cloneFrom(LessonData lesson) {
        if (lesson != null) {
            lessonId = lesson.getLessonId();
            title = lesson.getTitle();
            details = lesson.getDetails();
            imagePath = lesson.getImagePath();
            moduleIds = lesson.getModules();
            version = lesson.getVersion();
        }
    }

    public String getVersion() {
        return version;
    }
}
