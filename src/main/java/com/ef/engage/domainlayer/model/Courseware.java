/*
 * Holds the current learning position (active course, active level and unit ids, and a classroom
 * list) and supplies download URL lists for modules and units from a fixed three-entry array. The
 * no-argument constructor injects contentResourceProvider through the domain graph, while the copy
 * constructor takes over only the active course. Both ids start at INVALID_ID until they are set.
 */
package com.ef.engage.domainlayer.model;

import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class Courseware {
    public static final int INVALID_ID = -1;
    @Inject
    protected ContentResourceProvider contentResourceProvider;
    private Course activeCourse;
    private int activeLevelId = INVALID_ID;
    private int activeUnitId = INVALID_ID;
    private List<Classroom> classrooms;

    String[] contentListArray = new String[]{"http://videos.example/f/15/99/27/v/159927/GE_7.2.4_VRP_test.mp4"
            , "http://videos.example/f/15/99/28/v/159928/GE_3.1.2_v2_test.mp4"
            , "http://assets.example/Juno/17/50/79/v/175079/MOB_4.5.4.1.3.mp4"};

    public Courseware() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Only activeCourse is copied. The new object has no injected provider, both ids at INVALID_ID
     * and a null classroom list.
     */
    public Courseware(Courseware courseware) {
        activeCourse = courseware.getActiveCourse();
    }

    public ContentResourceProvider getContentResourceProvider() {
        return contentResourceProvider;
    }

    public Level getActiveLevel() {
        return getActiveCourse() != null ? getActiveCourse().getActiveLevel() : null;
    }

    public int getActiveLevelId() {
        return activeLevelId;
    }

    public void setActiveLevelId(int levelId) {
        activeLevelId = levelId;
    }

    public int getActiveUnitId() {
        return activeUnitId;
    }

    public void setActiveUnitId(int unitId) {
        activeUnitId = unitId;
    }

    /**
     * Returns null for a null argument. Otherwise it returns a new list of all three array entries
     * in order, whatever module ids are passed, including for an empty list.
     */
    public List<String> getModuleDownloadContents(List<Integer> modules) {

        List<String> contentUrls = null;
        if(modules != null){
            contentUrls = new ArrayList<>();
            for(int i=0; i<contentListArray.length; i++){
                contentUrls.add(contentListArray[i]);
            }
        }

        return contentUrls;
    }

    /**
     * The result depends only on listOrderIndex taken modulo the array length, so units cycle
     * through the URLs: index 4 gives 4 % 3 = 1, the second URL.
     */
    private List<String> getUnitDownloadContents(int unitId, int listOrderIndex){

        List<String> list = new ArrayList<>();
        int pos = listOrderIndex%contentListArray.length;
        list.add(contentListArray[pos]);
        return list;
    }

    public Map<Integer, List<String>> getUnitDownloadContents(List<Integer> units) {
        Map<Integer, List<String>> hashList = null;
        if(units != null){
            // LinkedHashMap keeps units in input order. A repeated unit id stays at its first
            // position but ends up holding the URL from its last occurrence, because index keeps
            // advancing.
            hashList = new LinkedHashMap<>();
            int index = 0;
            for(Integer unitId : units){
                List<String> unitContents = getUnitDownloadContents(unitId, index++);
                hashList.put(unitId, unitContents);
            }
        }
        return hashList;
    }

    public void setActiveCourse(Course course) {
        activeCourse = course;
    }

    public Course getActiveCourse() {
        return activeCourse;
    }

    public List<Classroom> getClassrooms() {
        return classrooms;
    }

    public void setClassrooms(List<Classroom> studyPlanClassroomList) {
        this.classrooms = studyPlanClassroomList;
    }



}
