package com.ralvilix.core.data

/**
 * In order to map some response model to ui model, you should call [map]
 *
 * @ResponseModel source type
 * @UiModel target type
 */
interface ModelMapper<ResponseModel, UiModel> {
    /**
     * Both type parameters are unbounded, so either side may be a nullable type.
     */
    fun map(responseModel: ResponseModel): UiModel
}
