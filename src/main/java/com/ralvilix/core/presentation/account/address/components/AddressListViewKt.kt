package com.ralvilix.core.presentation.account.address.components
