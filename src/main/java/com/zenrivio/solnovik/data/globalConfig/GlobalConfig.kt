package com.zenrivio.solnovik.data.globalConfig

/** global_config.json: {"data": {"profiles": {"kong": {"eventBatchSize": 150, ...}}}} */
class GlobalConfig(val data: GlobalConfigData)

class GlobalConfigData(val profiles: HashMap<String, HashMap<String, Int>>?)
