/*
 * Fills MeetingShapeAdapter.ViewHolder's shape image and people-count text when ButterKnife.inject
 * is called on a holder, and clears both on reset.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class MeetingShapeAdapter$ViewHolder$$ViewInjector<T extends MeetingShapeAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.meetingShape = finder.castView(finder.findRequiredView(source, R.id.meeting_shape, "field 'meetingShape'"), R.id.meeting_shape, "field 'meetingShape'");
        target.shapePeople = finder.castView(finder.findRequiredView(source, R.id.meeting_shape_people, "field 'shapePeople'"), R.id.meeting_shape_people, "field 'shapePeople'");
    }

    /**
     * Drops both view references from the holder.
     */
    @Override public void reset(T target) {
        target.meetingShape = null;
        target.shapePeople = null;
    }
}
