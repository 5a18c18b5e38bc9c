/*
 * Empty class with no fields, methods or nested types.
 */
package com.alterel.boost.powerengine.process.clond.ext;

public class ProcCloudRuleDefine {
}
