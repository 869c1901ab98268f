/*
 * Copies data from source entities into target entities using enabled field-mapping records,
 * driven by an option map that carries a scene key and a source id. doDataTransWithFieldMapByOp
 * loads the scene's mappings and picks one of two paths. The TOEMPCV path reads employee rows per
 * employee, builds target objects field by field and saves the attached ones. The TOEMPDE and
 * TOEMPRAM paths clone whole source rows under new ids. In both paths the main target object is
 * the caller's DynamicObject, filled in place; doEndDataTransWithFieldMapByOp then runs for the
 * saved record.
 */
package kd.tsc.tsrbd.business.application.service.impl.fieldmap;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.hpfs.utils.RepositoryUtils;
import kd.tsc.tsrbd.business.application.service.fieldmap.IFieldMappingService;
import kd.tsc.tsrbd.business.domain.fieldmap.FieldMappingDomainService;
import kd.tsc.tsrbd.business.infrastructure.client.employee.service.PersonInfoHelper;
import kd.tsc.tsrbd.common.enums.FieldSceneEnum;
import kd.tsc.tsrbd.common.enums.rsm.ResumeTypeEnum;
import kd.tsc.tsrbd.common.util.AttachmentUtil;
import kd.tsc.tsrbd.common.vo.AttachmentParamBo;

/**
 * Holds no state besides the static logger; all working data is built in locals and passed between
 * the private methods.
 */
public class FieldMappingServiceImpl implements IFieldMappingService {
    private static final Log LOG = LogFactory.getLog(FieldMappingServiceImpl.class);

    /**
     * optionMap must carry "scene", a FieldSceneEnum key, and "id", the source record id as a
     * decimal string. An unknown scene or an id of 0 only logs and returns. A missing or
     * non-numeric id makes Long.parseLong throw. dynamicObject is the main target object that the
     * chosen path fills.
     */
    @Override
    public void doDataTransWithFieldMapByOp(Map<String, String> optionMap, DynamicObject dynamicObject) {
        String scene = optionMap.get("scene");
        FieldSceneEnum sceneEnum = FieldSceneEnum.valueByKey(scene);
        if (sceneEnum == null) {
            LOG.info("no scene");
            return;
        }
        long id = Long.parseLong(optionMap.get("id"));
        if (id == 0) {
            LOG.info("no id");
            return;
        }
        // The filter compares against the enum's combined key, not the raw scene string, and only
        // mappings with enable "1" are loaded.
        QFilter sceneFilter = new QFilter("scene", QCP.equals, sceneEnum.getCombKey());
        QFilter enableFilter = new QFilter("enable", QCP.equals, "1");
        DynamicObject[] fieldMappings = FieldMappingDomainService.getInstance().loadDynamicObjectArray(new QFilter[]{sceneFilter, enableFilter});
        // Each call handles one source id, but the copy paths take a list.
        List<Long> ids =  Collections.singletonList(id);
        // Scenes other than these three load the mappings and then do nothing with them.
        switch (sceneEnum) {
            case TOEMPCV:
                doDataTransToCVByOp(ids, fieldMappings, dynamicObject, optionMap);
                break;
            case TOEMPDE:
            case TOEMPRAM:
                doDataTransToDEByOp(ids, fieldMappings, dynamicObject, optionMap);
                break;
            default:
                break;
        }
    }
    /**
     * Runs with the same optionMap after the main target has been saved. dynamicObject must
     * already hold its persisted id, which becomes the only entry of successId. The scene and id
     * guards match doDataTransWithFieldMapByOp.
     */
    @Override
    public void doEndDataTransWithFieldMapByOp(Map<String, String> optionMap, DynamicObject dynamicObject) {
        String scene = optionMap.get("scene");
        FieldSceneEnum sceneEnum = FieldSceneEnum.valueByKey(scene);
        if (sceneEnum == null) {
            LOG.info("no scene");
            return;
        }
        long id = Long.parseLong(optionMap.get("id"));
        if (id == 0) {
            LOG.info("no id");
            return;
        }
        List<Object> successId = Lists.newArrayList(dynamicObject.getLong("id"));
        // The saved object's entity name picks the source entity among the scene's mappings.
        String targetNumber = dynamicObject.getDataEntityType().getName();
        // The TOEMPCV case has no break, so it calls setMainEmpposorgrel and then runs every step
        // of the TOEMPDE/TOEMPRAM branch as well.
        switch (sceneEnum) {
            case TOEMPCV:
                setMainEmpposorgrel(successId);
            case TOEMPDE:
            case TOEMPRAM:
                QFilter sceneFilter = new QFilter("scene", QCP.equals, sceneEnum.getCombKey());
                QFilter enableFilter = new QFilter("enable", QCP.equals, "1");
                DynamicObject[] fieldMappings = FieldMappingDomainService.getInstance().loadDynamicObjectArray(new QFilter[]{sceneFilter, enableFilter});
                // Keyed by target entity, so targetNumber finds the source of the scene's mapping
                // onto the saved object's entity.
                Map<String, String> targetSourceMap = new HashMap<>();
                Arrays.stream(fieldMappings).forEach(fieldMap -> {
                    String sourceEntityNumber = fieldMap.getString("sourceobj.number");
                    String targetEntityNumber = fieldMap.getString("targetobj.number");
                    targetSourceMap.put(targetEntityNumber, sourceEntityNumber);
                });
                // The attachment copy is handed to ThreadPools.executeOnce, so this method does
                // not wait for it. The copy moves the "stdresumeattach" attachments of the source
                // record (the id from optionMap) onto each saved id under the same key.
                if (!CollectionUtils.isEmpty(targetSourceMap)){
                    //同步附件到目标实体
                    ThreadPools.executeOnce("doDataTransToDEAttachment", () -> {
                        successId.forEach(newid -> {
                            String sourceEntityNumber = targetSourceMap.get(targetNumber);
                            if (HRStringUtils.isNotEmpty(sourceEntityNumber)){
                                AttachmentParamBo<AbstractFormPlugin> build = AttachmentParamBo.builder().
                                        sourceFormId(sourceEntityNumber).sourcePkId(id).sourceAttachKey("stdresumeattach").
                                        targetFormId(targetNumber).targetPkId(newid).targetAttachKey("stdresumeattach").build();
                                AttachmentUtil.syncAttachmentToOtherEntity(build);
                            }
                        });
                    });
                }
                // Links each saved id to the tsirm_empposorgrel row that is current today.
                setMainEmpposorgrel(successId);
            default:
                break;
        }
    }
    /**
     * 按字段映射将源实体数据复制到目标实体
     */
    private void doDataTransToDEByOp(List<Long> ids, DynamicObject[] fieldMappings, DynamicObject mainDynamicObject, Map<String, String> optionMap) {
        // The scene string later decides which resume type is stamped on the main copy.
        String scene = optionMap.get("scene");
        try{
            Map<String, List<DynamicObject>> empcvEntityDysMap = new HashMap<>();
            Map<String, String> targetSourceMap = new HashMap<>();
            Set<String> mainEntitys = new HashSet<>(16);
            // For each mapping, the main source is queried by its own id, and every other source
            // by a tsirmemployee equal to that id, so ids must hold the source main record id.
            // Only whole rows are copied on this path; the mappings' field entries are not read.
            // Two mappings with the same target replace each other's query result.
            Arrays.stream(fieldMappings).forEach(dynamicObject -> {
                boolean isMain = dynamicObject.getBoolean("ismainentity");
                String sourceEntityNumber = dynamicObject.getString("sourceobj.number");
                String targetEntityNumber = dynamicObject.getString("targetobj.number");
                QFilter qFilter;
                if (isMain){
                    qFilter = new QFilter("id", QCP.in, ids);
                    mainEntitys.add(targetEntityNumber);
                } else {
                    qFilter = new QFilter("tsirmemployee", QCP.in, ids);
                }
                DynamicObject[] attDys = RepositoryUtils.queryDynamicObjects(sourceEntityNumber, null, new QFilter[]{qFilter});
                empcvEntityDysMap.put(targetEntityNumber, Arrays.stream(attDys).collect(Collectors.toList()));
                targetSourceMap.put(targetEntityNumber,sourceEntityNumber);
            });
            // Needs at least one main mapping. With none, get(0) on the empty list throws, and the
            // outer catch rethrows it as KDException. With several, HashSet order decides which
            // one is used.
            String mainEntity = new ArrayList<>(mainEntitys).get(0);

            //调整顺序将主实体置顶
            Map<String, List<DynamicObject>> newMap = new LinkedHashMap<>();
            if (empcvEntityDysMap.containsKey(mainEntity)){
                List<DynamicObject> list = empcvEntityDysMap.remove(mainEntity);
                newMap.put(mainEntity, list);
                newMap.putAll(empcvEntityDysMap);
            }
            // Maps old main id to new main id. It is shared across all entities in the loop below.
            Map<Object, Object> oldMainidMap  = new HashMap<>();
            newMap.forEach((entityNumber, dys) -> {
                // Entities whose source query found no rows are skipped.
                if (dys.isEmpty()){
                    return;
                }
                try{
                    List<DynamicObject> employeeCvCopyDys = new ArrayList<>(dys.size());
                    DynamicObject newDyObj;
                    HRBaseServiceHelper helper = new HRBaseServiceHelper(entityNumber);
                    // The main query filters on a single id, so at most one main row exists, and
                    // it is copied into mainDynamicObject itself rather than into a fresh object.
                    for (DynamicObject oldDyobj : dys) {
                        //主实体使用传入的数据对象
                        if (mainEntitys.contains(entityNumber)) {
                            newDyObj = mainDynamicObject;
                        } else {
                            newDyObj = helper.generateEmptyDynamicObject();
                        }
                        // The copy comes first, and id, creator and createtime are then
                        // overwritten, so the copy never keeps the source's values for these
                        // three.
                        HRDynamicObjectUtils.copy(oldDyobj, newDyObj);
                        //生成新主键
                        newDyObj.set("id", ORM.create().genLongId(entityNumber));
                        //创建人 创建时间为当前时间
                        newDyObj.set("creator", RequestContext.get().getCurrUserId());
                        newDyObj.set("createtime", new Date());
                        if (mainEntitys.contains(entityNumber)) {
                            // Records old to new main id so that attached rows can be re-pointed
                            // below.
                            oldMainidMap.put(oldDyobj.getLong("id"), newDyObj.getLong("id"));
                            // Only these two scenes set a type; otherwise the copied type stays.
                            if (scene.equals(FieldSceneEnum.TOEMPDE.getCombKey())) {
                                newDyObj.set("type", ResumeTypeEnum.RESUME_DE.getType());
                            } else if (scene.equals(FieldSceneEnum.TOEMPRAM.getCombKey())) {
                                newDyObj.set("type", ResumeTypeEnum.RESUME_RSM.getType());
                            }
                        }
                        employeeCvCopyDys.add(newDyObj);
                    }
                    // Attached rows get their tsirmemployee_id mapped from old to new main id. For
                    // example, a row pointing at 100 is changed to 555 when main 100 was copied as
                    // 555; an id missing from the map becomes null. Only attached entities are
                    // saved here; the main copy stays in mainDynamicObject for the caller to save.
                    if (!mainEntitys.contains(entityNumber)) {
                        employeeCvCopyDys.forEach(empcvDyn -> {
                            long oldTsirmEmployeeId = empcvDyn.getLong("tsirmemployee_id");
                            empcvDyn.set("tsirmemployee_id", oldMainidMap.get(oldTsirmEmployeeId));
                        });
                        OperateOption operateOption = OperateOption.create();
                        operateOption.setVariableValue("ishasright",String.valueOf(true));
                        // 创建操作服务并调用操作
                        OperationServiceImpl operationService = new OperationServiceImpl();
                        OperationResult operationResult = operationService.localInvokeOperation("save", employeeCvCopyDys.toArray(new DynamicObject[0]), operateOption);
                        // A failed save is logged and thrown, so the caller does not save the main copy.
                        if (!operationResult.isSuccess()) {
                            LOG.error("operationResult:{}", operationResult);
                            throw new KDBizException(new ErrorCode(this.getClass().getName(), operationResult.getMessage()));
                        }
                    }
                } catch (Exception ex) {
                    LOG.error("doDataTransWithFieldMapping##localInvokeOperation ex",ex);
                    // The inner exception is wrapped here and wrapped again by the outer catch.
                    throw new KDException(ex, new ErrorCode(this.getClass().getName(), ex.getMessage()));
                }
            });
        } catch (Exception e) {
            LOG.error(e);
            // Any failure, including the empty-main case, surfaces as KDException.
            throw new KDException(e, new ErrorCode(this.getClass().getName(), e.getMessage()));
        }
    }
    /**
     * Builds one employee's target objects and returns target entity number to list of
     * DynamicObject. hrpiMap holds that employee's rows per source entity. entityNumberFieldMap
     * maps target to source to source field to target field. The main object is existDy when
     * given, otherwise empcvFirst with a new id. Attached objects point to that main id through
     * tsirmemployee.
     */
    private Map<String, Object> assembleTargetDataByMappingAndHRPIMap(Map<String, List<DynamicObject>> hrpiMap, Map<String, Map<String, Map<String, String>>> entityNumberFieldMap,
                                                                         Set<String>mainEntitys, DynamicObject existDy, DynamicObject empcvFirst){
        Map<String, Object> result = new HashMap<>(16);
        // The caller returns early without a main mapping, so mainEntitys is not empty here.
        String mainEntity = new ArrayList<>(mainEntitys).get(0);
        long mainEntityId;
        if (existDy != null) {
            mainEntityId = existDy.getLong("id");
        } else {
            mainEntityId = ORM.create().genLongId(mainEntity);
            empcvFirst.set("id", mainEntityId);
        }
        // This puts the main entity first. remove takes the entry out of entityNumberFieldMap
        // itself, not out of a copy.
        Map<String, Map<String, Map<String, String>>> newMap = new LinkedHashMap<>();
        if (entityNumberFieldMap.containsKey(mainEntity)){
            Map<String, Map<String, String>> list = entityNumberFieldMap.remove(mainEntity);
            newMap.put(mainEntity, list);
            newMap.putAll(entityNumberFieldMap);
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> targetEntityNumberEntry : newMap.entrySet()) {
            try {
                String targetEntityNumber = targetEntityNumberEntry.getKey();
                Map<String, Map<String, String>> sourceEntityNumberMap = targetEntityNumberEntry.getValue();
                boolean isMain = mainEntitys.contains(targetEntityNumber);
                //目标实体属性集合
                DataEntityPropertyCollection empcvProperties = MetadataServiceHelper.getDataEntityType(targetEntityNumber).getProperties();
                List<DynamicObject> empcvDyns = new ArrayList<>(10);
                // In update mode the existing record is refilled. Otherwise the caller's object
                // becomes the main object with type RESUME_CV. Attached targets start from an
                // empty object linked to mainEntityId.
                if (existDy != null && isMain){
                    empcvDyns.add(existDy);
                }else if(isMain) {
                    empcvFirst.set("type", ResumeTypeEnum.RESUME_CV.getType());
                    empcvDyns.add(empcvFirst);
                } else {
                    DynamicObject attFirst = HRBaseServiceHelper.create(targetEntityNumber).generateEmptyDynamicObject();
                    attFirst.set("tsirmemployee", mainEntityId);
                    empcvDyns.add(attFirst);
                }
                for (Map.Entry<String, Map<String, String>> sourceEntityNumberEntry : sourceEntityNumberMap.entrySet()) {
                    String sourceEntityNumber = sourceEntityNumberEntry.getKey();
                    List<DynamicObject> hrpiDyns = hrpiMap.get(sourceEntityNumber);
                    // Sources without rows for this employee are skipped. The target still returns
                    // its first object, so an attached target with no source rows yields one
                    // object that carries only tsirmemployee.
                    if (CollectionUtils.isEmpty(hrpiDyns)){
                        continue;
                    }
                    Map<String, String> fieldMap = sourceEntityNumberEntry.getValue();
                    // 源实体属性集合
                    DataEntityPropertyCollection hrpiProperties = MetadataServiceHelper.getDataEntityType(sourceEntityNumber).getProperties();
                    for (int i = 0; i < hrpiDyns.size(); i++) {
                        // Source row i fills target object i, and objects after the first are
                        // created with fresh ids. For example, three source rows give three
                        // objects. When a target has two sources, both start again at index 0, so
                        // the second source writes over the same objects.
                        if (i>0) {
                            DynamicObject empcvDyn = HRBaseServiceHelper.create(targetEntityNumber).generateEmptyDynamicObject();
                            empcvDyn.set("id", ORM.create().genLongId(targetEntityNumber));
                            empcvDyns.add(empcvDyn);
                        }
                        DynamicObject hrpiDyn = hrpiDyns.get(i);
                        DynamicObject empcvDyn = empcvDyns.get(i);
                        // With no enabled field pairs, object i is still kept but gets no values,
                        // not even tsirmemployee.
                        if (CollectionUtils.isEmpty(fieldMap)) {
                            continue;
                        }
                        //目标实体有关联字段时关联主实体
                        boolean hasMainEntityField = empcvProperties.stream().anyMatch(property -> property.getName().equals("tsirmemployee"));
                        if (hasMainEntityField){
                            empcvDyn.set("tsirmemployee", mainEntityId);
                        }
                        for (Map.Entry<String, String> fieldEntry: fieldMap.entrySet()) {
                            String hrpiField = fieldEntry.getKey();
                            String empcvField = fieldEntry.getValue();
                            //判断源实体是否存在该字段
                            boolean hrpiAnyMatch = hrpiProperties.stream().anyMatch(property -> property.getName().equals(hrpiField));
                            //判断目标实体是否存在该字段
                            boolean empcvAnyMatch = empcvProperties.stream().anyMatch(property -> property.getName().equals(empcvField));
                            if (hrpiAnyMatch && empcvAnyMatch) {
                                setProp(empcvDyn ,empcvField, hrpiDyn, hrpiField, targetEntityNumber, sourceEntityNumber);
                            }
                        }
                    }
                }
                // Each target's list is stored once, after all its sources have been applied.
                result.put(targetEntityNumber,empcvDyns);
            } catch (Exception ex) {
                LOG.error("FieldMappingServiceImpl#assembleTargetDataByMappingAndHRPIMap exception", ex);
                throw new KDException(ex, new ErrorCode(this.getClass().getName(), ex.getMessage()));
            }
        }
        return result;
    }
    /**
     * Queries every source entity for the given employee ids and regroups the rows as employee id
     * to source entity to rows. Employees with no rows in any source never become keys, so no
     * target objects are built for them.
     */
    private Map<Long, Map<String, List<DynamicObject>>> getHrpiDataOp(List<Long> ids, Set<String> sourceNumbers, Map<String, String> optionMap) {
        Map<Long, Map<String, List<DynamicObject>>> empEntityDysMap = new HashMap<>();
        sourceNumbers.forEach(entityNumber -> {
            QFilter qFilter = new QFilter("employee", QCP.in, ids);
            if (HRStringUtils.equals(entityNumber, "hrpi_empposorgrel")){
                // The presence of "isemployeecvupdate", whatever its value, switches to the
                // assignment whose id is in "assignmentId", which must then parse as a long.
                // Otherwise the primary row of a primary assignment is taken.
                if (optionMap.containsKey("isemployeecvupdate")) {
                    long assignmentId = Long.parseLong(optionMap.get("assignmentId"));
                    qFilter.and(new QFilter("isprimary", QCP.equals, "1")).and(new QFilter("assignment", QCP.equals, assignmentId)).and(new QFilter("isdeleted", QCP.equals, Boolean.FALSE));
                } else {
                    qFilter.and(new QFilter("isprimary", QCP.equals, "1")).and(new QFilter("assignment.isprimary", QCP.equals, "1")).and(new QFilter("isdeleted", QCP.equals, Boolean.FALSE));
                }
            }
            String empIdKey;
            if (HRStringUtils.equals(entityNumber, "hrpi_employee")){
                empIdKey = "id";
                // For hrpi_employee the employee filter is replaced completely, and rows are
                // matched on their own id.
                qFilter = new QFilter("id", QCP.in, ids).and("isdeleted", QCP.equals, "0");
            } else {
                empIdKey = "employee.id";
            }
            DynamicObject[] attDys = PersonInfoHelper.queryDynamicObjects(entityNumber, null, qFilter);
            // empIdKey picks the field that holds the employee id for this entity.
            Map<Long, List<DynamicObject>> attDyMap = Arrays.stream(attDys).collect(Collectors.groupingBy(attDy -> attDy.getLong(empIdKey)));
            attDyMap.forEach((employeeId, values) -> {
                // 获取员工对应的实体编号到数据对象的映射
                Map<String, List<DynamicObject>> entityDysMap = empEntityDysMap.computeIfAbsent(employeeId, k -> new HashMap<>());
                // 获取当前实体编号对应的数据对象列表
                List<DynamicObject> dys = entityDysMap.getOrDefault(entityNumber, new ArrayList<>());
                // 添加新的数据对象到当前实体编号的列表中
                dys.addAll(values);
                // 更新映射关系
                entityDysMap.put(entityNumber, dys);
            });
        });
        return empEntityDysMap;
    }

    /**
     * Turns the mappings into a nested target to source to field map, loads existing main records
     * in update mode, reads source data per employee, assembles target objects, and saves the
     * attached ones. The main object is mainDynamicObject, filled in place, and it is not saved
     * here.
     */
    private void doDataTransToCVByOp(List<Long> ids, DynamicObject[] fieldMappings, DynamicObject mainDynamicObject, Map<String, String> optionMap) {
        Set<String> sourceNumbers = Arrays.stream(fieldMappings).map(dynamicObject -> dynamicObject.getString("sourceobj.number")).collect(Collectors.toSet());
        Set<String> targetNumbers = Arrays.stream(fieldMappings).map(dynamicObject -> dynamicObject.getString("targetobj.number")).collect(Collectors.toSet());
        //目标实体-字段映射列表
        Map<String, List<DynamicObject>> targetMap = Arrays.stream(fieldMappings).collect(Collectors.groupingBy(dy -> dy.getString("targetobj.number")));
        // Returning when no mapping is marked main guarantees that mainEntitys is non-empty when
        // the assemble step calls get(0).
        boolean isMain = Arrays.stream(fieldMappings).anyMatch(d -> d.getBoolean("ismainentity"));
        if (!isMain){
            LOG.info("no main entity");
            return;
        }
        //targetMap 转换为 目标实体-源实体-源字段:目标字段 映射
        Map<String, Map<String, Map<String, String>>> entityNumberFieldMap = new HashMap<>(targetMap.size());
        Set<String>mainEntitys = new HashSet<>(16);
        Set<String>attachEntitys = new HashSet<>(16);
        targetMap.forEach((targetEntityNumber,dys) -> {
            //源实体-源字段映射列表
            Map<String, Map<String, String>> targetEntityNumberFieldMap = new HashMap<>(dys.size());
            // Two mappings with the same target and source keep only the later field map. A target
            // lands in both mainEntitys and attachEntitys if its mappings differ on ismainentity.
            for ( DynamicObject dynamicObject : dys ) {
                //是否为主实体
                boolean isMainEntity = dynamicObject.getBoolean("ismainentity");
                //源实体编号
                String sourceNumber = dynamicObject.getString("sourceobj.number");
                if (isMainEntity){
                    mainEntitys.add(targetEntityNumber);
                } else {
                    attachEntitys.add(targetEntityNumber);
                }
                //源字段-目标字段
                DynamicObjectCollection fieldmapping = dynamicObject.getDynamicObjectCollection("entryentity");
                Map<String, String> fieldMap = new HashMap<>();
                // Disabled field rows are skipped. A repeated source field keeps the last target
                // field.
                for (DynamicObject field: fieldmapping) {
                    boolean isEnable = field.getBoolean("isenable");
                    if (!isEnable){
                        continue;
                    }
                    String sourceField = field.getString("sourcefield");
                    String targetField = field.getString("targetfield");
                    fieldMap.put(sourceField, targetField);
                }
                targetEntityNumberFieldMap.put(sourceNumber,fieldMap);
            }
            entityNumberFieldMap.put(targetEntityNumber,targetEntityNumberFieldMap);
        });
        List<Object> successIds = new ArrayList<>(ids.size());
        Map<Long, DynamicObject> existEmployeeMap = new HashMap<>(16);
        // In update mode ids becomes the employee ids of the existing main records, whose attached
        // rows have just been deleted. If no record exists, ids is empty and nothing is built.
        if (optionMap.containsKey("isemployeecvupdate")){
            existEmployeeMap = getExistMainDataAndDeleteAtta(ids, mainEntitys, attachEntitys);
            ids = new ArrayList<>(existEmployeeMap.keySet());
        }
        //查询源实体数据
        Map<Long, Map<String, List<DynamicObject>>> empEntityDysMap = getHrpiDataOp(ids, sourceNumbers, optionMap);
        // 初始化存储结果的数据结构
        Map<String, Object> resultData = new HashMap<>(targetNumbers.size());
        // An effectively final copy is needed for the lambda.
        Map<Long, DynamicObject> finalExistEmployeeMap = existEmployeeMap;
        // Each employee's objects are appended to the list for their target entity, so resultData
        // ends up as target entity to all of its objects.
        empEntityDysMap.keySet().parallelStream().forEach(empId -> {
            // 获取员工源实体数据映射
            Map<String, List<DynamicObject>> hrpiMap = empEntityDysMap.get(empId);
            //该员工已存在的主实体数据
            DynamicObject existDy = finalExistEmployeeMap.get(empId);
            // 根据字段映射构造目标数据
            Map<String, Object> employeeCvMap = assembleTargetDataByMappingAndHRPIMap(hrpiMap, entityNumberFieldMap, mainEntitys,existDy, mainDynamicObject );
            for (Map.Entry<String, Object> employeeCvEntry : employeeCvMap.entrySet()) {
                String entityNumber = employeeCvEntry.getKey();
                List<DynamicObject> employeeCvDys = (List<DynamicObject>) employeeCvEntry.getValue();
                List<DynamicObject> existingDys = (List<DynamicObject>) resultData.getOrDefault(entityNumber, new ArrayList<>());
                existingDys.addAll(employeeCvDys);
                resultData.put(entityNumber, existingDys);
            }
        });
        // isSaveMain true skips main entities. setMainSuccessIds adds ids only for main entities,
        // so successIds stays empty on this path.
        saveCvEntity(resultData, successIds, mainEntitys, true);
    }

    /**
     * For each id, finds a tsirm_empposorgrel row whose tsirmemployee is that id and whose
     * startdate to enddate range contains now, and writes that row's id into the matching
     * tsirm_employee's empposorgrel field. When several rows are current, the first loaded wins.
     * Employees without a current row keep their value but are still saved. An empty list does
     * nothing.
     */
    private void setMainEmpposorgrel(List<Object> successIds) {
        if (!CollectionUtils.isEmpty(successIds)){
            //维护雇员与当前有效任职的关联关系
            HRBaseServiceHelper helper =  new HRBaseServiceHelper("tsirm_empposorgrel");
            DynamicObject[] empposorgrels = helper.load("id,tsirmemployee",
                    new QFilter[]{new QFilter("tsirmemployee", QCP.in, successIds),new QFilter("startdate", "<=", new Date()),new QFilter("enddate", ">=", new Date())});
            Map<Long , DynamicObject> empposorgrelMap = Arrays.stream(empposorgrels).collect(Collectors.toMap(empposorgrel -> empposorgrel.getLong("tsirmemployee.id"), empposorgrel -> empposorgrel , (v1,v2) -> v1));
            if (!CollectionUtils.isEmpty(empposorgrelMap)){
                HRBaseServiceHelper emphelper =  new HRBaseServiceHelper("tsirm_employee");
                DynamicObject[] emps = emphelper.load("id,empposorgrel",
                        new QFilter[]{new QFilter("id", QCP.in, successIds)});
                Arrays.stream(emps).forEach(dynamicObject -> {
                    DynamicObject dy = empposorgrelMap.get(dynamicObject.getLong("id"));
                    if (dy != null){
                        dynamicObject.set("empposorgrel", dy.getLong("id"));
                    }
                });
                SaveServiceHelper.save(emps);
            }
        }
    }

    /**
     * 查询源实体数据
     * @param ids 雇员id列表
     * @param sourceNumbers 源实体编号
     * @param params 查询参数
     * @return 雇员id-实体编号-数据对象列表
     */
    private Map<Long, Map<String, List<DynamicObject>>> getHrpiData(List<Long> ids, Set<String> sourceNumbers, Map<String, Object> params) {
        Map<Long, Map<String, List<DynamicObject>>> empEntityDysMap = new HashMap<>();
        // Same query and grouping as getHrpiDataOp, but reads typed values. params must hold a
        // Boolean under "isemployeecvupdate", since unboxing null throws, and a Long under
        // "assignmentId" when it is true.
        boolean isEmployeecvUpdate = (Boolean) params.get("isemployeecvupdate");
        sourceNumbers.forEach(entityNumber -> {
            QFilter qFilter = new QFilter("employee", QCP.in, ids);
            if (HRStringUtils.equals(entityNumber, "hrpi_empposorgrel")){
                if (isEmployeecvUpdate) {
                    long assignmentId = (Long) params.get("assignmentId");
                    qFilter.and(new QFilter("isprimary", QCP.equals, "1")).and(new QFilter("assignment", QCP.equals, assignmentId)).and(new QFilter("isdeleted", QCP.equals, Boolean.FALSE));
                } else {
                    qFilter.and(new QFilter("isprimary", QCP.equals, "1")).and(new QFilter("assignment.isprimary", QCP.equals, "1")).and(new QFilter("isdeleted", QCP.equals, Boolean.FALSE));
                }
            }
            String empIdKey;
            if (HRStringUtils.equals(entityNumber, "hrpi_employee")){
                empIdKey = "id";
                qFilter = new QFilter("id", QCP.in, ids).and("isdeleted", QCP.equals, "0");
            } else {
                empIdKey = "employee.id";
            }
            //查询该实体的数据
            DynamicObject[] attDys = PersonInfoHelper.queryDynamicObjects(entityNumber, null, qFilter);
            // 按雇员id分组
            Map<Long, List<DynamicObject>> attDyMap = Arrays.stream(attDys).collect(Collectors.groupingBy(attDy -> attDy.getLong(empIdKey)));
            // 按照员工ID和实体编号进行分组并整合到 empEntityDysMap 中
            attDyMap.forEach((employeeId, values) -> {
                // 获取员工对应的实体编号到数据对象的映射
                Map<String, List<DynamicObject>> entityDysMap = empEntityDysMap.computeIfAbsent(employeeId, k -> new HashMap<>());
                // 获取当前实体编号对应的数据对象列表
                List<DynamicObject> dys = entityDysMap.getOrDefault(entityNumber, new ArrayList<>());
                // 添加新的数据对象到当前实体编号的列表中
                dys.addAll(values);
                // 更新映射关系
                entityDysMap.put(entityNumber, dys);
            });
        });
        return empEntityDysMap;
    }
    /**
     * Loads main records by primary key from ids and keys them by employee.id. For example, main
     * record 10 with employee.id 7 gives {7: record}, and attached rows with tsirmemployee 10 are
     * deleted. With several main entities each pass replaces both the map and the id list, so only
     * the last entity in set order counts.
     */
    private Map<Long, DynamicObject> getExistMainDataAndDeleteAtta(List<Long> ids, Set<String> mainEntitys, Set<String> attachEntitys){
        Map<Long, DynamicObject> existEmployeeMap = new HashMap<>(ids.size());
        List<Long> cvIds = new ArrayList<>(ids.size());
        for (String entityNumber: mainEntitys){
            HRBaseServiceHelper helper =  new HRBaseServiceHelper(entityNumber);
            DynamicObject[] existingDys = helper.loadDynamicObjectArray(ids.toArray());
            existEmployeeMap = Arrays.stream(existingDys).collect(Collectors.toMap(employeeCvDy -> employeeCvDy.getLong("employee.id"), employeeCvDy -> employeeCvDy , (v1,v2) -> v1));
            cvIds = Arrays.stream(existingDys).map(employeeCvDy -> employeeCvDy.getLong("id")).collect(Collectors.toList());
        }
        List<Long> finalCvIds = cvIds;
        if (!cvIds.isEmpty()){
            attachEntitys.forEach(entityNumber ->{
                HRBaseServiceHelper helper =  new HRBaseServiceHelper(entityNumber);
                QFilter employeeQfilter = new QFilter("tsirmemployee", QCP.in, finalCvIds);
                helper.deleteByFilter(new QFilter[]{employeeQfilter});
            });
        }
        return existEmployeeMap;
    }

    /**
     * Runs the save operation once per target entity list. When isSaveMain is true, main entities
     * are skipped, and empty lists are skipped too. Failures are only logged. On success, the
     * saved primary keys of main entities are added to successIds.
     */
    private void saveCvEntity(Map<String, Object> resultData, List<Object> successIds, Set<String> mainEntitys, boolean isSaveMain) {
        resultData.forEach((entityNumber, dys) -> {
            if (isSaveMain && mainEntitys.contains(entityNumber)){
                return;
            }
            List<DynamicObject> employeeCvDys = (List<DynamicObject>) dys;
            if (employeeCvDys.isEmpty()){
                return;
            }
            OperateOption operateOption = OperateOption.create();
            operateOption.setVariableValue("ishasright",String.valueOf(true));
            // 创建操作服务并调用操作
            OperationServiceImpl operationService = new OperationServiceImpl();
            OperationResult operationResult = operationService.localInvokeOperation("save", employeeCvDys.toArray(new DynamicObject[0]), operateOption);
            if (!operationResult.isSuccess()) {
                LOG.error("operationResult##save:{}", operationResult);
            } else {
                //记录主实体保存成功的id
                setMainSuccessIds(successIds, mainEntitys, entityNumber, operationResult);
            }
        });
    }

    /**
     * Only main entities contribute ids, so attached saves never change successIds.
     */
    private void setMainSuccessIds(List<Object> successIds, Set<String> mainEntitys, String entityNumber, OperationResult operationResult) {
        if (mainEntitys.contains(entityNumber)){
            successIds.addAll(operationResult.getSuccessPkIds());
        }
    }
    /**
     * 为目标对象的指定字段赋值
     * @param empcvDyn 需要赋值的目标对象
     * @param empcvField 目标对象中要赋值的字段名
     * @param hrpiDyn 提供值的源对象
     * @param hrpiField 源对象中提供值的字段名
     * @param empcvEntityNumber 目标实体编号
     * @param hrpiEntityNumber 源实体编号
     */
    private void setProp(DynamicObject empcvDyn ,String empcvField, DynamicObject hrpiDyn, String hrpiField, String empcvEntityNumber, String hrpiEntityNumber) {
        // The raw source value is copied as-is. Any exception from set is logged with both entity
        // and field names and rethrown as KDException, which aborts the rest of the assemble step.
        try {
            empcvDyn.set(empcvField, hrpiDyn.get(hrpiField));
        } catch (Exception e) {
            LOG.error("empcvEntityNumber：{},empcvField -->：{} hrpiEntityNumber：{}hrpiField  ：{} error:", empcvEntityNumber, empcvField, hrpiEntityNumber, hrpiField);
            LOG.error(e);
            throw new KDException(e, new ErrorCode(this.getClass().getName(), e.getMessage()));
        }
    }
}
