package selnelix.core.shadow;

import com.tencent.shadow.dynamic.host.PluginProcessService;

/**
 * 插件进程Service。
 */
public class OkProcessService extends PluginProcessService {

}
