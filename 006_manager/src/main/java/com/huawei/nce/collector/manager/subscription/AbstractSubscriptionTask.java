/*
 * Base for a subscription job run on an executor: run() calls the subclass's runTask() and then,
 * in a finally block, reports the NE UUID and task type to the SubscriptionTaskScheduler
 * singleton. The scheduler therefore hears of completion even when runTask throws.
 */
package com.huawei.nce.collector.manager.subscription;

public abstract class AbstractSubscriptionTask implements Runnable {
    protected EnumSubscriptionTaskType subscriptionTaskType;

    private String neUuid;

    @Override
    public void run() {
        try {
            runTask();
        } finally {
            // 将任务完成结束信息通知给调度器
            SubscriptionTaskScheduler.getInstance().notifyNeTaskFinish(neUuid, subscriptionTaskType);
        }
    }

    /**
     * 此方法由子类重写，完成订阅任务需要实现的业务逻辑
     */
    public abstract void runTask();

    public EnumSubscriptionTaskType getSubscriptionTaskType() {
        return subscriptionTaskType;
    }

    public String getNeUuid() {
        return neUuid;
    }

    public AbstractSubscriptionTask(EnumSubscriptionTaskType subscriptionTaskType, String neUuid) {
        this.subscriptionTaskType = subscriptionTaskType;
        this.neUuid = neUuid;
    }
}
