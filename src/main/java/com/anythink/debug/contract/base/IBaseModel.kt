package com.anythink.debug.contract.base

/**
 * The type every contract's model extends.
 */
interface IBaseModel
