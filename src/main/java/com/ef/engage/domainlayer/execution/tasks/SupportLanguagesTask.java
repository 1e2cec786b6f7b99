/*
 * Passes the supported languages and default language from a string map in the init data to the
 * localization utilities. The task reports success with null data, or error 30011 if that call
 * throws.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SupportLanguagesTask extends Task<Map<String,String>, List<SignUpData>> {

    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;

    @Inject
    protected AbstractUserUtilities userUtilities;

    public SupportLanguagesTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        if(setSupportLanguages()){
            // Null data means the result only signals success and carries no payload.
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(null));
        }else{
            listener.onTaskExecutionFailed(getTaskResult().setError(30011));
        }
    }

    protected boolean setSupportLanguages(){
        // A non-map init data throws ClassCastException here, outside the try; a null init data
        // casts fine but then throws inside the try, giving false and so 30011.
        Map<String,String> initData = (Map<String, String>) getInitData();
        boolean result = true;

        try {
            // A missing key passes null for that argument.
            localizationUtilities.setSupportLanguages(initData.get("supportLanguages"),initData.get("defaultLanguage"));
        }catch(Exception e){
            e.printStackTrace();
            result = false;
        }

        return result;

    }
}
