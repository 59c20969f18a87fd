package positioning

/**
 * Data access for the stored samples of SdkDatabase; the database lists it among its DAOs.
 */
interface CellDao
