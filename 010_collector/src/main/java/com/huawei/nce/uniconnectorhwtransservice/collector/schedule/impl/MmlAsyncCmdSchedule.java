package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.impl;

import org.springframework.stereotype.Service;

/**
 * MML异步调度器
 *
 */
@Service
public class MmlAsyncCmdSchedule extends AbstractAsyncCmdSchedule {

}
