/*
 * Sends a like for one video and then records it in the local database, returning the video id.
 * The caller sets the id through withParams before the task runs. The outcome comes back to
 * subscribers as an Event: it holds the id on success and the throwable on failure.
 */
package ru.pelrorex.task.video;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.VideoApi;
import ru.pelrorex.db.DbHelper;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;

/**
 * Likes a video and keeps the like on the device; the result is the video's id.
 */
public class LikeVideoTask implements ITask<Long> {

    private final VideoApi api;
    private long videoId;

    @Inject
    public LikeVideoTask(VideoApi api) {
        this.api = api;
    }

    public LikeVideoTask withParams(long videoId) {
        this.videoId = videoId;
        return this;
    }

    @Override
    public Long run(TaskContext context) throws Exception {
        // The local save comes after the request, so an exception from the request leaves the
        // database unchanged.
        ApiHelper.execute(api.like(videoId));
        DbHelper.saveVideoLike(videoId);
        return videoId;
    }

    @Override
    public void onSuccess(TaskContext context, Long result) {
        context.post(new Event().withValue(result));
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Event event = new Event();
        event.setThrowable(throwable);
        context.post(event);
    }

    public static class Event extends BaseEvent<Long> {}
}
