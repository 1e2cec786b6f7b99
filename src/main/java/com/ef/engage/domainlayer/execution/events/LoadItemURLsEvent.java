/*
 * Event carrying an action id, an optional error code, and unit, lesson and module ids. The three
 * ids are set together by setItem, which returns this so it can be chained onto the constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class LoadItemURLsEvent extends BaseEvent {
        /**
         * Package-private fields, each 0 until setItem runs.
         */
        int unitId, lessonId,moduleId;

        public int getUnitId() {
                return unitId;
        }

        public int getLessonId() {
                return lessonId;
        }

        public int getModuleId() {
                return moduleId;
        }

        public LoadItemURLsEvent(int actionId) {
                super(actionId);
        }

        public LoadItemURLsEvent(int actionId, int errorCode) {
                super(actionId, errorCode);
        }

        /**
         * The order is unit, lesson, module; since all three are int, swapped arguments still
         * compile.
         */
        public LoadItemURLsEvent setItem(int unitId, int lessonId,int moduleId) {
                this.unitId = unitId;
                this.lessonId = lessonId;
                this.moduleId=moduleId;
                return this;
        }
}
