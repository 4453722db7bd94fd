package com.huawei.nce.collector.yang.getter;

import melmera.HuaweiQosOuterClass;
import java.util.Map;

/**
 * Holds static helpers that copy the fields of QoS interface records (car, car statistics,
 * extended car statistics, PHB, QPPB and QPPB statistics) into string maps, keyed by field name.
 */
public class HuaweiQosOuterClassFieldsGetter implements IHuaweiFieldsGetter {

    private static void writeToMap158(Map<String, String> qosIfCarMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar qosIfCar) {
        qosIfCarMap.put("cbs", String.valueOf(qosIfCar.getCbs()));
        qosIfCarMap.put("cir", String.valueOf(qosIfCar.getCir()));
        qosIfCarMap.put("colorAware", String.valueOf(qosIfCar.getColorAware()));
        qosIfCarMap.put("direction", String.valueOf(qosIfCar.getDirection()));
        qosIfCarMap.put("greenAction", String.valueOf(qosIfCar.getGreenAction()));
        qosIfCarMap.put("greenColor", String.valueOf(qosIfCar.getGreenColor()));
        qosIfCarMap.put("greenServiceClass", String.valueOf(qosIfCar.getGreenServiceClass()));
        qosIfCarMap.put("groupId", String.valueOf(qosIfCar.getGroupId()));
        qosIfCarMap.put("identifier", String.valueOf(qosIfCar.getIdentifier()));
        qosIfCarMap.put("pbs", String.valueOf(qosIfCar.getPbs()));
        qosIfCarMap.put("pir", String.valueOf(qosIfCar.getPir()));
        qosIfCarMap.put("redAction", String.valueOf(qosIfCar.getRedAction()));
        qosIfCarMap.put("redColor", String.valueOf(qosIfCar.getRedColor()));
        qosIfCarMap.put("redServiceClass", String.valueOf(qosIfCar.getRedServiceClass()));
        qosIfCarMap.put("vlanId", String.valueOf(qosIfCar.getVlanId()));
        qosIfCarMap.put("vlanMode", String.valueOf(qosIfCar.getVlanMode()));
        qosIfCarMap.put("yellowAction", String.valueOf(qosIfCar.getYellowAction()));
        qosIfCarMap.put("yellowColor", String.valueOf(qosIfCar.getYellowColor()));
        qosIfCarMap.put("yellowServiceClass", String.valueOf(qosIfCar.getYellowServiceClass()));
    }

    private static void writeToMap159(Map<String, String> qosIfCarExtStatMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.QosIfCarExtStats.QosIfCarExtStat qosIfCarExtStat) {
        qosIfCarExtStatMap.put("arpVlanCarInDropPkts", String.valueOf(qosIfCarExtStat.getArpVlanCarInDropPkts()));
        qosIfCarExtStatMap.put("arpVlanCarOutDropPkts", String.valueOf(qosIfCarExtStat.getArpVlanCarOutDropPkts()));
        qosIfCarExtStatMap.put("portQueueOutDropPkts", String.valueOf(qosIfCarExtStat.getPortQueueOutDropPkts()));
        qosIfCarExtStatMap.put("qosCarInDropPkts", String.valueOf(qosIfCarExtStat.getQosCarInDropPkts()));
        qosIfCarExtStatMap.put("qosCarOutDropPkts", String.valueOf(qosIfCarExtStat.getQosCarOutDropPkts()));
        qosIfCarExtStatMap.put("segmentPktLenRx1024To1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx1024To1518()));
        qosIfCarExtStatMap.put("segmentPktLenRx128To255", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx128To255()));
        qosIfCarExtStatMap.put("segmentPktLenRx256To511", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx256To511()));
        qosIfCarExtStatMap.put("segmentPktLenRx512To1023", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx512To1023()));
        qosIfCarExtStatMap.put("segmentPktLenRx64", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx64()));
        qosIfCarExtStatMap.put("segmentPktLenRx65To127", String.valueOf(qosIfCarExtStat.getSegmentPktLenRx65To127()));
        qosIfCarExtStatMap.put("segmentPktLenRxLarger1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenRxLarger1518()));
        qosIfCarExtStatMap.put("segmentPktLenTx1024To1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx1024To1518()));
        qosIfCarExtStatMap.put("segmentPktLenTx128To255", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx128To255()));
        qosIfCarExtStatMap.put("segmentPktLenTx256To511", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx256To511()));
        qosIfCarExtStatMap.put("segmentPktLenTx512To1023", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx512To1023()));
        qosIfCarExtStatMap.put("segmentPktLenTx64", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx64()));
        qosIfCarExtStatMap.put("segmentPktLenTx65To127", String.valueOf(qosIfCarExtStat.getSegmentPktLenTx65To127()));
        qosIfCarExtStatMap.put("segmentPktLenTxLarger1518", String.valueOf(qosIfCarExtStat.getSegmentPktLenTxLarger1518()));
    }

    private static void writeToMap160(Map<String, String> qosIfCarStatMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfCars.QosIfCar.QosIfCarStats.QosIfCarStat qosIfCarStat) {
        qosIfCarStatMap.put("dropBytes", String.valueOf(qosIfCarStat.getDropBytes()));
        qosIfCarStatMap.put("dropBytesRate", String.valueOf(qosIfCarStat.getDropBytesRate()));
        qosIfCarStatMap.put("dropPackets", String.valueOf(qosIfCarStat.getDropPackets()));
        qosIfCarStatMap.put("dropPktsRate", String.valueOf(qosIfCarStat.getDropPktsRate()));
        qosIfCarStatMap.put("passBytes", String.valueOf(qosIfCarStat.getPassBytes()));
        qosIfCarStatMap.put("passBytesRate", String.valueOf(qosIfCarStat.getPassBytesRate()));
        qosIfCarStatMap.put("passPackets", String.valueOf(qosIfCarStat.getPassPackets()));
        qosIfCarStatMap.put("passPktsRate", String.valueOf(qosIfCarStat.getPassPktsRate()));
        qosIfCarStatMap.put("slotIdPath", String.valueOf(qosIfCarStat.getSlotIdPath()));
        qosIfCarStatMap.put("vid", String.valueOf(qosIfCarStat.getVid()));
        qosIfCarStatMap.put("vlanId", String.valueOf(qosIfCarStat.getVlanId()));
    }

    private static void writeToMap161(Map<String, String> qosIfPhbMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfPhbs.QosIfPhb qosIfPhb) {
        qosIfPhbMap.put("dsName", String.valueOf(qosIfPhb.getDsName()));
        qosIfPhbMap.put("groupId", String.valueOf(qosIfPhb.getGroupId()));
        qosIfPhbMap.put("mapType", String.valueOf(qosIfPhb.getMapType()));
        qosIfPhbMap.put("operateType", String.valueOf(qosIfPhb.getOperateType()));
        qosIfPhbMap.put("vlanId", String.valueOf(qosIfPhb.getVlanId()));
        qosIfPhbMap.put("vlanMode", String.valueOf(qosIfPhb.getVlanMode()));
    }

    private static void writeToMap162(Map<String, String> qosIfQppbMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfQppbs.QosIfQppb qosIfQppb) {
        qosIfQppbMap.put("localID", String.valueOf(qosIfQppb.getLocalID()));
        qosIfQppbMap.put("mode", String.valueOf(qosIfQppb.getMode()));
        qosIfQppbMap.put("policyName", String.valueOf(qosIfQppb.getPolicyName()));
        qosIfQppbMap.put("shareMode", String.valueOf(qosIfQppb.getShareMode()));
        qosIfQppbMap.put("value", String.valueOf(qosIfQppb.getValue()));
    }

    private static void writeToMap163(Map<String, String> qosIfQppbStatMap,
            HuaweiQosOuterClass.Qos.QosIfQoss.QosIfQos.QosIfQppbs.QosIfQppb.QosIfQppbStats.QosIfQppbStat qosIfQppbStat) {
        qosIfQppbStatMap.put("carDropByteRate", String.valueOf(qosIfQppbStat.getCarDropByteRate()));
        qosIfQppbStatMap.put("carDropBytes", String.valueOf(qosIfQppbStat.getCarDropBytes()));
        qosIfQppbStatMap.put("carDropPktRate", String.valueOf(qosIfQppbStat.getCarDropPktRate()));
        qosIfQppbStatMap.put("carDropPkts", String.valueOf(qosIfQppbStat.getCarDropPkts()));
        qosIfQppbStatMap.put("carGBytes", String.valueOf(qosIfQppbStat.getCarGBytes()));
        qosIfQppbStatMap.put("carGBytesRate", String.valueOf(qosIfQppbStat.getCarGBytesRate()));
        qosIfQppbStatMap.put("carGPkts", String.valueOf(qosIfQppbStat.getCarGPkts()));
        qosIfQppbStatMap.put("carGPktsRate", String.valueOf(qosIfQppbStat.getCarGPktsRate()));
        qosIfQppbStatMap.put("carPassByteRate", String.valueOf(qosIfQppbStat.getCarPassByteRate()));
        qosIfQppbStatMap.put("carPassBytes", String.valueOf(qosIfQppbStat.getCarPassBytes()));
        qosIfQppbStatMap.put("carPassPktRate", String.valueOf(qosIfQppbStat.getCarPassPktRate()));
        qosIfQppbStatMap.put("carPassPkts", String.valueOf(qosIfQppbStat.getCarPassPkts()));
        qosIfQppbStatMap.put("carRBytes", String.valueOf(qosIfQppbStat.getCarRBytes()));
        qosIfQppbStatMap.put("carRBytesRate", String.valueOf(qosIfQppbStat.getCarRBytesRate()));
        qosIfQppbStatMap.put("carRPkts", String.valueOf(qosIfQppbStat.getCarRPkts()));
        qosIfQppbStatMap.put("carRPktsRate", String.valueOf(qosIfQppbStat.getCarRPktsRate()));
        qosIfQppbStatMap.put("carYBytes", String.valueOf(qosIfQppbStat.getCarYBytes()));
        qosIfQppbStatMap.put("carYBytesRate", String.valueOf(qosIfQppbStat.getCarYBytesRate()));
        qosIfQppbStatMap.put("carYPkts", String.valueOf(qosIfQppbStat.getCarYPkts()));
        qosIfQppbStatMap.put("carYPktsRate", String.valueOf(qosIfQppbStat.getCarYPktsRate()));
        qosIfQppbStatMap.put("localID", String.valueOf(qosIfQppbStat.getLocalID()));
        qosIfQppbStatMap.put("matchBytes", String.valueOf(qosIfQppbStat.getMatchBytes()));
        qosIfQppbStatMap.put("matchBytesRate", String.valueOf(qosIfQppbStat.getMatchBytesRate()));
        qosIfQppbStatMap.put("matchPackets", String.valueOf(qosIfQppbStat.getMatchPackets()));
        qosIfQppbStatMap.put("matchPktsRate", String.valueOf(qosIfQppbStat.getMatchPktsRate()));
        qosIfQppbStatMap.put("slotIdPath", String.valueOf(qosIfQppbStat.getSlotIdPath()));
        qosIfQppbStatMap.put("sqAF1DropBRates", String.valueOf(qosIfQppbStat.getSqAF1DropBRates()));
        qosIfQppbStatMap.put("sqAF1DropBytes", String.valueOf(qosIfQppbStat.getSqAF1DropBytes()));
        qosIfQppbStatMap.put("sqAF1DropPRates", String.valueOf(qosIfQppbStat.getSqAF1DropPRates()));
        qosIfQppbStatMap.put("sqAF1DropPkts", String.valueOf(qosIfQppbStat.getSqAF1DropPkts()));
        qosIfQppbStatMap.put("sqAF1PassBRates", String.valueOf(qosIfQppbStat.getSqAF1PassBRates()));
        qosIfQppbStatMap.put("sqAF1PassBytes", String.valueOf(qosIfQppbStat.getSqAF1PassBytes()));
        qosIfQppbStatMap.put("sqAF1PassPRates", String.valueOf(qosIfQppbStat.getSqAF1PassPRates()));
        qosIfQppbStatMap.put("sqAF1PassPkts", String.valueOf(qosIfQppbStat.getSqAF1PassPkts()));
        qosIfQppbStatMap.put("sqAF2DropBRates", String.valueOf(qosIfQppbStat.getSqAF2DropBRates()));
        qosIfQppbStatMap.put("sqAF2DropBytes", String.valueOf(qosIfQppbStat.getSqAF2DropBytes()));
        qosIfQppbStatMap.put("sqAF2DropPRates", String.valueOf(qosIfQppbStat.getSqAF2DropPRates()));
        qosIfQppbStatMap.put("sqAF2DropPkts", String.valueOf(qosIfQppbStat.getSqAF2DropPkts()));
        qosIfQppbStatMap.put("sqAF2PassBRates", String.valueOf(qosIfQppbStat.getSqAF2PassBRates()));
        qosIfQppbStatMap.put("sqAF2PassBytes", String.valueOf(qosIfQppbStat.getSqAF2PassBytes()));
        qosIfQppbStatMap.put("sqAF2PassPRates", String.valueOf(qosIfQppbStat.getSqAF2PassPRates()));
        qosIfQppbStatMap.put("sqAF2PassPkts", String.valueOf(qosIfQppbStat.getSqAF2PassPkts()));
        qosIfQppbStatMap.put("sqAF3DropBRates", String.valueOf(qosIfQppbStat.getSqAF3DropBRates()));
        qosIfQppbStatMap.put("sqAF3DropBytes", String.valueOf(qosIfQppbStat.getSqAF3DropBytes()));
        qosIfQppbStatMap.put("sqAF3DropPRates", String.valueOf(qosIfQppbStat.getSqAF3DropPRates()));
        qosIfQppbStatMap.put("sqAF3DropPkts", String.valueOf(qosIfQppbStat.getSqAF3DropPkts()));
        qosIfQppbStatMap.put("sqAF3PassBRates", String.valueOf(qosIfQppbStat.getSqAF3PassBRates()));
        qosIfQppbStatMap.put("sqAF3PassBytes", String.valueOf(qosIfQppbStat.getSqAF3PassBytes()));
        qosIfQppbStatMap.put("sqAF3PassPRates", String.valueOf(qosIfQppbStat.getSqAF3PassPRates()));
        qosIfQppbStatMap.put("sqAF3PassPkts", String.valueOf(qosIfQppbStat.getSqAF3PassPkts()));
        qosIfQppbStatMap.put("sqAF4DropBRates", String.valueOf(qosIfQppbStat.getSqAF4DropBRates()));
        qosIfQppbStatMap.put("sqAF4DropBytes", String.valueOf(qosIfQppbStat.getSqAF4DropBytes()));
        qosIfQppbStatMap.put("sqAF4DropPRates", String.valueOf(qosIfQppbStat.getSqAF4DropPRates()));
        qosIfQppbStatMap.put("sqAF4DropPkts", String.valueOf(qosIfQppbStat.getSqAF4DropPkts()));
        qosIfQppbStatMap.put("sqAF4PassBRates", String.valueOf(qosIfQppbStat.getSqAF4PassBRates()));
        qosIfQppbStatMap.put("sqAF4PassBytes", String.valueOf(qosIfQppbStat.getSqAF4PassBytes()));
        qosIfQppbStatMap.put("sqAF4PassPRates", String.valueOf(qosIfQppbStat.getSqAF4PassPRates()));
        qosIfQppbStatMap.put("sqAF4PassPkts", String.valueOf(qosIfQppbStat.getSqAF4PassPkts()));
        qosIfQppbStatMap.put("sqBEDropBRates", String.valueOf(qosIfQppbStat.getSqBEDropBRates()));
        qosIfQppbStatMap.put("sqBEDropBytes", String.valueOf(qosIfQppbStat.getSqBEDropBytes()));
        qosIfQppbStatMap.put("sqBEDropPRates", String.valueOf(qosIfQppbStat.getSqBEDropPRates()));
        qosIfQppbStatMap.put("sqBEDropPkts", String.valueOf(qosIfQppbStat.getSqBEDropPkts()));
        qosIfQppbStatMap.put("sqBEPassBRates", String.valueOf(qosIfQppbStat.getSqBEPassBRates()));
        qosIfQppbStatMap.put("sqBEPassBytes", String.valueOf(qosIfQppbStat.getSqBEPassBytes()));
        qosIfQppbStatMap.put("sqBEPassPRates", String.valueOf(qosIfQppbStat.getSqBEPassPRates()));
        qosIfQppbStatMap.put("sqBEPassPkts", String.valueOf(qosIfQppbStat.getSqBEPassPkts()));
        qosIfQppbStatMap.put("sqCS6DropBRates", String.valueOf(qosIfQppbStat.getSqCS6DropBRates()));
        qosIfQppbStatMap.put("sqCS6DropBytes", String.valueOf(qosIfQppbStat.getSqCS6DropBytes()));
        qosIfQppbStatMap.put("sqCS6DropPRates", String.valueOf(qosIfQppbStat.getSqCS6DropPRates()));
        qosIfQppbStatMap.put("sqCS6DropPkts", String.valueOf(qosIfQppbStat.getSqCS6DropPkts()));
        qosIfQppbStatMap.put("sqCS6PassBRates", String.valueOf(qosIfQppbStat.getSqCS6PassBRates()));
        qosIfQppbStatMap.put("sqCS6PassBytes", String.valueOf(qosIfQppbStat.getSqCS6PassBytes()));
        qosIfQppbStatMap.put("sqCS6PassPRates", String.valueOf(qosIfQppbStat.getSqCS6PassPRates()));
        qosIfQppbStatMap.put("sqCS6PassPkts", String.valueOf(qosIfQppbStat.getSqCS6PassPkts()));
        qosIfQppbStatMap.put("sqCS7DropBRates", String.valueOf(qosIfQppbStat.getSqCS7DropBRates()));
        qosIfQppbStatMap.put("sqCS7DropBytes", String.valueOf(qosIfQppbStat.getSqCS7DropBytes()));
        qosIfQppbStatMap.put("sqCS7DropPRates", String.valueOf(qosIfQppbStat.getSqCS7DropPRates()));
        qosIfQppbStatMap.put("sqCS7DropPkts", String.valueOf(qosIfQppbStat.getSqCS7DropPkts()));
        qosIfQppbStatMap.put("sqCS7PassBRates", String.valueOf(qosIfQppbStat.getSqCS7PassBRates()));
        qosIfQppbStatMap.put("sqCS7PassBytes", String.valueOf(qosIfQppbStat.getSqCS7PassBytes()));
        qosIfQppbStatMap.put("sqCS7PassPRates", String.valueOf(qosIfQppbStat.getSqCS7PassPRates()));
        qosIfQppbStatMap.put("sqCS7PassPkts", String.valueOf(qosIfQppbStat.getSqCS7PassPkts()));
        qosIfQppbStatMap.put("sqEFDropBRates", String.valueOf(qosIfQppbStat.getSqEFDropBRates()));
        qosIfQppbStatMap.put("sqEFDropBytes", String.valueOf(qosIfQppbStat.getSqEFDropBytes()));
        qosIfQppbStatMap.put("sqEFDropPRates", String.valueOf(qosIfQppbStat.getSqEFDropPRates()));
        qosIfQppbStatMap.put("sqEFDropPkts", String.valueOf(qosIfQppbStat.getSqEFDropPkts()));
        qosIfQppbStatMap.put("sqEFPassBRates", String.valueOf(qosIfQppbStat.getSqEFPassBRates()));
        qosIfQppbStatMap.put("sqEFPassBytes", String.valueOf(qosIfQppbStat.getSqEFPassBytes()));
        qosIfQppbStatMap.put("sqEFPassPRates", String.valueOf(qosIfQppbStat.getSqEFPassPRates()));
        qosIfQppbStatMap.put("sqEFPassPkts", String.valueOf(qosIfQppbStat.getSqEFPassPkts()));
    }
}
