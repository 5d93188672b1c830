/*
 * Reads JSON text into an instance of the given class through one ObjectMapper that all calls
 * share.
 */
package selnelix.core.network.jackson;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON 解析
 */
public final class JacksonParser {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 把 json 读成 clazz 的实例；quiet 为 true 时解析失败返回 null，否则抛出 IllegalArgumentException。
     */
    public static <T> T parser(String json, Class<T> clazz, boolean quiet) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            if (!quiet) {
                throw new IllegalArgumentException(e);
            }
            // In quiet mode the trace is printed and null is returned, so quiet callers must check
            // for null.
            e.printStackTrace();
            return null;
        }
    }
}
