package family.welcome.sheet

/**
 * Enum defining the type of family/duo subscription welcome sheet
 */
enum class FamilyWelcomeType {
    /**
     * Each value maps to exactly one FamilyPropertiesType and one sheet layout.
     */
    FAMILY_MASTER,
    FAMILY_SUB,
    DUO_MASTER,
    DUO_SUB
}
