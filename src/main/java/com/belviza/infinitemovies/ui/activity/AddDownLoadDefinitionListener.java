/*
 * Records which download definition option was tapped and pushes that choice to whichever of the
 * activity's two sources is active. The activity's updateSelection runs before the source is
 * updated.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;

class AddDownLoadDefinitionListener implements View.OnClickListener {
    final AddDownLoadActivity activity;
    AddDownLoadDefinitionListener(AddDownLoadActivity addDownLoadActivity) {
        activity=addDownLoadActivity;
    }

    @Override
    public void onClick(View view) {
        // Each recognized button writes its fixed code into activity.definition. Any other view id
        // leaves the previous value in place, but the selection refresh and the source update
        // below still run.
        switch (view.getId()) {
            case R.id.adddownload_definition_fluency:
                activity.definition = "252009";
                break;
            case R.id.adddownload_definition_common:
                activity.definition = "252021";
                break;
            case R.id.adddownload_definition_highclear:
                activity.definition = "252022";
                break;
            default:
                break;
        }
        activity.updateSelection();
        // useFirstSource decides which of the two sources receives the code.
        if (activity.useFirstSource)
            activity.firstSource.setDefinition(activity.definition);
        else
            activity.secondSource.setDefinition(activity.definition);

    }
}
