package game.assets

/**
 * LibGDX 游戏相关的资源路径与动画名。
 */
object GameAssets {
    /** 金币飞入 TextureAtlas 相对路径 */
    const val goldAtlasPath = "gold/GoldCoinsFlyIn.atlas"

    /** 金币飞入 JSON 相对路径 */
    const val goldJsonPath = "gold/GoldCoinsFlyIn.json"

    /** 金币飞入动画名 */
    const val flyInAnimName = "FlyIn"

    /**
     * Further animation names. Like flyInAnimName, they are matched as exact strings.
     */
    const val money2AnimName = "Money2"
    const val coin5AnimName = "Coin5"

    /** 单次飞行时长（毫秒） */
    const val coinFlyDurationMs = 1330L

    /** 金币角色 TextureAtlas 相对路径 */
    const val coinRoleAtlasPath = "coinrole/CoinRole.atlas"

    /**
     * Goes with coinRoleAtlasPath.
     */
    const val coinRoleJsonPath = "coinrole/CoinRole.json"

    const val walkAnimName = "Walk"
}
