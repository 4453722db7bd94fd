package com.huawei.nce.uniconnectorhwtransservice.collector.schedule.impl;

import org.springframework.stereotype.Service;

/**
 * 异步命令调度
 */
@Service
public class EqxAsyncCmdSchedule extends AbstractAsyncCmdSchedule{
}
