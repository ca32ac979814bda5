package com.norvidor.parse.tclac;

/**   
 * 此类描述的是：单例TclAc解析入口类
 */
public class BLTclAcParse {
    
    /**
     * Public and mutable, so outside code can replace or null it. getInstance rebuilds it when it
     * is null.
     */
    public static BLTclAcParse mBlTclAcParse;
    
    private BLTclAcParse(){
        
    }
    
    /**
     * Lazy singleton with no synchronization, so two threads racing on first call can each build
     * an instance. The instance holds no state, so either one works.
     */
    public static BLTclAcParse getInstance() {
        if (mBlTclAcParse == null) {
            mBlTclAcParse = new BLTclAcParse();
        }
        return mBlTclAcParse;
    }
    
    static {
        // Runs once when the class loads. If the native library is missing, loading fails with
        // UnsatisfiedLinkError before any parse method can be called.
        System.loadLibrary("BLTclAcParse");
    }
    
    /**
     * 获取空调信息
     * @return byte
     */
    public native byte[] getAcInfoBytes();

    /**
     * 解析空调信息
     * @param data
     * @return TCLInfo
     */
    public native TCLInfo parseAcinfo(byte[] data);

    /**
     * 设置空调
     * @param data
     * @return byte
     */
    public native byte[] setAcInfo(TCLInfo data);
    
    /**
     * 获取净水器信息
     * @return byte
     */
    public native byte[] getWaterPurifierInfoBytes();
    
    /**
     * 设置净水器信息
     * @param errorCode
     * @param whichFilterReset
     * @param whichFilterCurCleanInspection
     * @param whichThirtyFilterDisplay
     * @return byte
     */
    public native byte[] setWaterPurifierInfoBytes(int errorCode, int whichFilterReset, int whichFilterCurCleanInspection, int whichThirtyFilterDisplay);

    /**
     * 解析净水器
     * @param data
     * @return WaterPurifierInfo
     */
    public native WaterPurifierInfo paserWaterPurifierInfo(byte[] data);
}
